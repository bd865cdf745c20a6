/*
 * Sends article requests to forum3 paths and checks each outcome: a test builds a Request from a
 * path and a type constant, adds parameters or an attached Article, starts it through an
 * HttpString subclass and blocks on a latch until one callback fires. Failure callbacks log the
 * result's error code, and success callbacks log the code or the data before setting the flag, so
 * the log shows which branch ran. Every id is a fixed number, not a value read from an earlier
 * response.
 */
package com.test;

import android.test.AndroidTestCase;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.common.PhonePageList;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.service.http.HttpString;
import com.lib.util.L;
import com.lib.util.ViewUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class testArticle extends AndroidTestCase {
	ECApplication mApp = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mApp = ViewUtils.getApp(getContext());
		mApp.startProgram();
	}

	public void testAddPraise() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		// Praise input goes as an attached Article with only its user id and article id set, not
		// as separate parameters.
		Request mReqest = new Request("forum3/addPraise",
				Constant.TYPE_ARTICLE);
		HttpString<Article> post = new HttpString<Article>() {
			protected void asyncFail() {
				L.w("点赞失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("点赞成功 :" + this.getResult().getErrorCode());
				ok[0] = true;
				done.countDown();
			}
		};
		Article b = new Article();
		b.setUserId(15172L);
		b.setArticleId(1L);
		mReqest.addObject(b);
		post.startHttp(mApp, mReqest, Constant.TYPE_ARTICLE);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}

	public void testPublishArticle() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		Request mRequest = new Request("forum3/addArticle",
				Constant.TYPE_ARTICLE);
		// This parameter takes whatever user id the user manager holds once setUp has started the
		// application.
		mRequest.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
		HttpString<Article> post = new HttpString<Article>() {

			protected void asyncFail() {
				L.w("发表贴子失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("发表贴子成功 :" + this.getResult().getData());
				ok[0] = true;
				done.countDown();
			}
		};
		Article article = new Article();
		article.setBlockId(121L);

		article.setTitle("testTitle");
		article.setContent("testcontent");
		article.setUserId(mApp.getUserManager().getUserId());
		article.setUserId(14762L);
		article.setContentId(-1L);
		mRequest.addReplyUserIdParam(15172L);

		article.setArticleId(-1L);

		mRequest.addObject(article);

		// Unlike the other requests here, this one passes null as the type to startHttp, while the
		// Request itself was built with TYPE_ARTICLE.
		post.startHttp(mApp, mRequest, null);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}

	public void testGetChild() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		Request mRequest = new Request("forum3/getArticles",
				Constant.TYPE_PHONE_ARTICLE);
		HttpString<PhonePageList<Article>> post = new HttpString<PhonePageList<Article>>() {
			protected void asyncFail() {
				L.w("获取贴子失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("获取贴子成功 :" + this.getResult().getData());
				ok[0] = true;
				done.countDown();
			}
		};
		mRequest.addBlockIdParam(101);
		// Start index 0 with page size 20 asks for the page that begins at the first entry,
		// holding up to 20 articles of block 101.
		mRequest.addStartIndexParam(0);
		mRequest.addPageSizeParam(20);
		post.startHttp(mApp, mRequest, Constant.TYPE_PHONE_ARTICLE);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}

	public void testGetArticleByCollect() throws InterruptedException {
		// The callbacks run on the request's worker, so the test waits for one of them and
		// asserts here.
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		Request mRequest = new Request("forum3/getArticleByCollect",
				Constant.TYPE_PHONE_ARTICLE);
		// The collect list is keyed only by this user id parameter and uses the same paging as
		// testGetChild.
		mRequest.addUserIdParamNotLogin(15172L);
		HttpString<PhonePageList<Article>> post = new HttpString<PhonePageList<Article>>() {
			protected void asyncFail() {
				L.w("获取某个用户收藏的贴子失败 :" + this.getResult().getErrorCode());
				done.countDown();
			}

			protected void asyncSuccess() {
				super.asyncSuccess();
				L.w("获取某个用户收藏的贴子成功 :" + this.getResult().getData());
				ok[0] = true;
				done.countDown();
			}

		};
		mRequest.addStartIndexParam(0);
		mRequest.addPageSizeParam(20);
		// Both list tests decode into PhonePageList<Article> through TYPE_PHONE_ARTICLE, which
		// matches the HttpString type argument.
		post.startHttp(mApp, mRequest, Constant.TYPE_PHONE_ARTICLE);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertTrue(ok[0]);
	}
}
