/*
 * Keeps a list of activities added through initActivity and removed through removeActivity, and
 * delivers int-coded messages to those implementing MessageListener. Delivery goes either to all
 * of them or only to those whose simple class name matches. It also looks up a registered activity
 * by simple class name and finishes activities in bulk. An exception thrown while iterating or by
 * a listener is printed and ends delivery to the rest of the list.
 */
package com.lib.service.manager;

import android.app.Activity;

import com.norrirex.ECApplication;
import com.norrirex.activity.HomeActivity;
import com.lib.bean.data.Article;
import com.lib.dao.ArticleDao;
import com.lib.service.common.MessageListener;

import java.util.ArrayList;
import java.util.List;

/**页面管理器
 */
public class PageManager {
	/**
	 * Insertion order is delivery order; an activity added twice receives each message twice, and
	 * removeActivity drops only its first entry.
	 */
	public List<Activity> mActivityList=new ArrayList<Activity>();
	private ECApplication mApp;
	
	public PageManager(ECApplication mApp) {
		this.mApp = mApp;
	}
	
	/**发布消息
	 * @param what 消息类型
	 * @param obj
	 */
	public void pushAllMessage(int what, Object obj){
		try{
			for(Activity activity:mActivityList){
				if(activity instanceof MessageListener){
					MessageListener mListener=(MessageListener) activity;
					if(mListener!=null){
						mListener.update(what,obj);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**更新消息
	 * @param article
	 */
	public void pushUpdateMessage(Object article){
		pushAllMessage(9015,article);
	}
	/**删除文章
	 * @param bean
	 */
	public void pushDeleteMessage(Object bean){
		pushAllMessage(9014,bean);
	}
	
	public void pushAddMessage(Object bean){
		pushAllMessage(9013,bean);
	}
	
	/**
	 * Returns the first match in registration order, or null when none matches.
	 */
	public Activity getActivity(String clazz){
		try{
			for(Activity activity:mActivityList){
				if(activity!=null){
					String clazzName=activity.getClass().getSimpleName();
					if(clazzName.equals(clazz)){
						return activity;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public void pushMessage(int what, String message, Class clazz){
		// Matching is by simple name only, e.g. HomeActivity.class matches any registered class
		// named "HomeActivity" in any package.
		pushMessage(what, message, clazz.getSimpleName());
	}
	public void pushSystemMessage(){
		ArticleDao dao = (ArticleDao) mApp.getDao(Article.class);
		dao.initLastSystemMessage();
		// The DAO initialisation finishes before HomeActivity instances receive code 9012 with a
		// null message.
		pushMessage(9012, null, HomeActivity.class.getSimpleName());
	}
	public void pushMessage(int what, String message, String clazz){
		try{
			for(Activity activity:mActivityList){
				if(activity!=null){
					String clazzName=activity.getClass().getSimpleName();
					if(clazzName.equals(clazz)){
						if(activity instanceof MessageListener){
							MessageListener mListener=(MessageListener) activity;
							if(mListener!=null){
								mListener.update(what,message);
							}
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void clearActivityList(){
		for(Activity activity:mActivityList){
			if(activity!=null){
				activity.finish();
			}
		}
		mActivityList.clear();
	}
	
	public void finishActivity(){
		for(Activity activity:mActivityList){
			// Only HomeActivity instances are finished, yet the whole list is emptied, so other
			// activities stay open but are no longer tracked.
			if(activity!=null&&activity.getClass()==HomeActivity.class){
				activity.finish();
			}
		}
		mActivityList.clear();
	}
	
	public void initActivity(Activity act) {
		mActivityList.add(act);
	}
	
	public void removeActivity(Activity act) {
		mActivityList.remove(act);
	}
}
