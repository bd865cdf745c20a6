/*
 * Sends block requests and waits on a latch for the reply. testGetIDSBlock passes three ids in one
 * comma-separated parameter to forum3/getBlocks and carries its paging in an attached PageRequest,
 * not in separate start index and page size parameters as the article tests do.
 */
package com.test;

import android.test.AndroidTestCase;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.common.PageRequest;
import com.lib.bean.common.PhonePageList;
import com.lib.bean.data.Block;
import com.lib.bean.data.Request;
import com.lib.service.http.HttpString;
import com.lib.util.L;
import com.lib.util.ViewUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class testBlock extends AndroidTestCase {
	ECApplication mApp = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mApp = ViewUtils.getApp(getContext());
		mApp.startProgram();
	}

	/**
	 * 获取热门版块*/
		public void testGetHotBlock() {


		}

	public void testGetIDSBlock() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		HttpString<PhonePageList<Block>> postGrid = new HttpString<PhonePageList<Block>>() {
			protected void asyncFail() {
				L.w("获取IDS板块失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("获取IDS板块成功 :" + this.getResult().getData());
				ok[0] = true;
				done.countDown();
			}
		};
		Request mRequest = new Request("forum3/getBlocks",
				Constant.TYPE_PHONE_BLOCK);
		// PageRequest(0, 20) holds the same two numbers, 0 and 20, that the article list tests
		// send as separate parameters.
		PageRequest preq = new PageRequest(0, 20);
		mRequest.addObject(preq);
		mRequest.addIdsParam("110,111,112");
		postGrid.startHttp(mApp, mRequest, Constant.TYPE_PHONE_BLOCK);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}
}
