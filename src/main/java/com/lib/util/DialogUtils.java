/*
 * Builds and shows the app's CustomDialog popups. Two-button confirmations dismiss on either
 * button and run one action only on confirm. List menus send item clicks to a listener the caller
 * supplies. Share pickers clean an Article's text and pass it to ShareUtils for the chosen row.
 * Rows are added in a fixed order, so each listener's position argument maps to that order. report
 * chains showReportDialog with an HttpReport request built from the clicked position, and the menu
 * builders return the shown dialog so callers can keep it.
 */
package com.lib.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.norrirex.R;
import com.norrirex.activity.PublicArticleActivity;
import com.norrirex.activity.common.BaseActivity;
import com.lib.bean.data.Article;
import com.lib.bean.data.Report;
import com.lib.service.http.HttpReport;
import com.lib.view.CustomDialog;
import com.lib.view.DialogItem;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    /**
     * Asks whether to abandon publishing. Cancel only dismisses; confirm dismisses and then calls
     * closeFinish on the activity passed in.
     */
    public static void showUnFinshDialog(final PublicArticleActivity base){
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(base);
		customBuilder
		.setTitle(R.string.msg_dialog_title_cancel_publish)
		.setMessage(R.string.msg_label_cancel_publish)
				.setNegativeButton(R.string.msg_label_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

		customBuilder.setPositiveButton(R.string.msg_label_confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						base.closeFinish();
					}
				});
		CustomDialog dialog = customBuilder.create();
		dialog.show();
    }
    
    /**
     * Confirm calls callback.callBack after dismissing. callback is not null-checked here, so it
     * must be supplied, and cancel does nothing beyond dismissing.
     */
    public static void showCancelBlockDialog(final BaseActivity base,final ReportCallback callback){
    	CustomDialog.Builder customBuilder = new CustomDialog.Builder(base);
		customBuilder
		.setTitle(R.string.msg_dialog_title_cancel_block)
		.setMessage(R.string.msg_label_cancel_block)
				.setNegativeButton(R.string.msg_label_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

		customBuilder.setPositiveButton(R.string.msg_label_confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callback.callBack();
					}
				});
		CustomDialog dialog = customBuilder.create(0,false);
		dialog.show();
    }
    
    /**
     * Same flow as showCancelBlockDialog with the cancel-user texts. base only needs to be a
     * Context, and callback must be non-null.
     */
    public static void showCancelUserDialog(final Context base,final ReportCallback callback){
    	CustomDialog.Builder customBuilder = new CustomDialog.Builder(base);
		customBuilder
		.setTitle(R.string.msg_dialog_title_cancel_user)
		.setMessage(R.string.msg_label_cancel_user)
				.setNegativeButton(R.string.msg_label_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

		customBuilder.setPositiveButton(R.string.msg_label_confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callback.callBack();
					}
				});
		CustomDialog dialog = customBuilder.create(0,false);
		dialog.show();
    }

	/**
	 * Confirming dismisses the dialog and then logs out through the user manager of the activity's
	 * mApp.
	 */
	public static void exitLogin(final BaseActivity act) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(act);
		customBuilder
				.setTitle(R.string.msg_dialog_title_logout_title)
				.setMessage(R.string.msg_dialog_content_logout_content)
				.setNegativeButton(R.string.msg_label_cancel,
						new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});

		customBuilder.setPositiveButton(R.string.msg_label_confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						act.mApp.getUserManager().logout(act);
					}
				});
		CustomDialog dialog = customBuilder.create();
		dialog.show();
	}
	
	/**
	 * Row order fixes the positions read in showShareDialog: 0 sina, 1 friend group, 2 wexin
	 * friend, 3 qq friend.
	 */
	private static List<DialogItem> createShareDialogData(Context ctx){
		DialogItem item1 = new DialogItem(
				ctx.getString(R.string.msg_dialog_share_item_sina),
				false,
				R.drawable.ic_weibo);
		DialogItem item2 = new DialogItem(
				ctx.getString(R.string.msg_dialog_share_item_friend_group),
				false,
				R.drawable.ic_circlefriends);
		DialogItem item3 = new DialogItem(
				ctx.getString(R.string.msg_dialog_share_item_wexin_friend),
				false,
				R.drawable.ic_weixin);
		DialogItem item4 = new DialogItem(
				ctx.getString(R.string.msg_dialog_share_item_qq_friend),
				false,
				R.drawable.ic_qq);
		List<DialogItem> data = new ArrayList<DialogItem>();
		data.add(item1);
		data.add(item2);
		data.add(item3);
		data.add(item4);
		return data;
	}
	
	/**
	 * Only the friend-group and wexin-friend rows are added, so showShareVideDialog sees 0 friend
	 * group and 1 wexin friend.
	 */
	private static List<DialogItem> createShareVideoDialogData(Context ctx){
		DialogItem item2 = new DialogItem(
				ctx.getString(R.string.msg_dialog_share_item_friend_group),
				false,
				R.drawable.ic_circlefriends);
		DialogItem item3 = new DialogItem(
				ctx.getString(R.string.msg_dialog_share_item_wexin_friend),
				false,
				R.drawable.ic_weixin);
		List<DialogItem> data = new ArrayList<DialogItem>();
		
		data.add(item2);
		data.add(item3);
		return data;
	}
	
	/**
	 * Without a network only a toast appears and no dialog is built.
	 */
	public static void showShareDialog(final BaseActivity ctx,final Article bean){
		if(!NetworkUtil.checkNetworkMessage(ctx)){
			ViewUtils.showMessage(ctx, R.string.msg_toast_err_network);
			return;
		}
		AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Text is read and cleaned at click time, so the Article's values at that moment
				// are shared.
				String content = bean.getContent();
				String title = bean.getTitle();
				content = dealWithContent(content);
				title = dealWithTitle(title);
				// When isActivity returns 0, the cleaned title replaces the content; any other
				// value keeps the cleaned content.
				switch(bean.isActivity()){
				case 0:
					content = title;
					break;
				}
				// Position follows createShareDialogData order. The sina row sends the raw title,
				// a newline and the article URL as its first text. The two shareWeChat rows differ
				// in the last argument: 1 for friend group, which pairs the content with the share
				// label, and 0 for wexin friend, which pairs the title with the content.
				switch (position) {
				case 0:
					ShareUtils.getInstance(ctx).shareToSina(bean.getTitle()+"\n" + bean.getArticleUrl(), content, bean.getArticleUrl(),
							"http://www.share-host.example/app/images/ic_shares" + ".png");
					break;
				case 1:

					ShareUtils.getInstance(ctx).shareWeChat(content,
							ctx.getString(R.string.msg_label_share),
							bean.getArticleUrl(),
							R.drawable.ic_shares,
							1);
					break;
				case 2:
					ShareUtils.getInstance(ctx).shareWeChat(title,
							content,
							bean.getArticleUrl(),
							R.drawable.ic_shares,
							0);
					break;
				case 3:
					

					ShareUtils.getInstance(ctx).shareToQQ(title,
							content,
							bean.getArticleUrl(),
							"http://www.share-host.example/app/images/ic_shares" + ".png");
					break;
				}
			}

		};
		List<DialogItem> data= createShareDialogData(ctx);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(ctx);
		customBuilder.setTitle(ctx.getString(R.string.msg_dialog_title_share));
		customBuilder.createListAdapter(data, ctx, false, 1);
		customBuilder.setListener(itemlistener);
		CustomDialog dialog= customBuilder.create(1);
		dialog.show();
	}
	
	/**
	 * A null content gives an empty text. Both <br/> spellings are removed, along with ▓, CR and
	 * LF.
	 */
	public static String dealWithContent(String content){
		if (content == null) {
			return "";
		}
		if(content!=null&&content.length()>40){
			content = content.replace("▓", "");
		}
		// Each replace is independent, so order does not matter; for example "a<br/>b\r\n" becomes
		// "ab".
		content = content.replace("▓", "");
		content = content.replace("\r", "");
		content = content.replace("\n", "");
		content = content.replace("<br/>", "");
		content = content.replace("<br />", "");
		return content;
	}
	/**
	 * Does the same cleanup as dealWithContent, but calls replace on title directly, so title must
	 * not be null.
	 */
	public static String dealWithTitle(String title){
		title = title.replace("▓", "");
		title = title.replace("\r", "");
		title = title.replace("\n", "");
		title = title.replace("<br/>", "");
		title = title.replace("<br />", "");
		return title;
	}
	
	/**
	 * Video variant with two rows. It runs the same network check before anything is built.
	 */
	public static void showShareVideDialog(final BaseActivity ctx,final Article bean){
		if(!NetworkUtil.checkNetworkMessage(ctx)){
			ViewUtils.showMessage(ctx, R.string.msg_toast_err_network);
			return;
		}
		AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String content = bean.getContent();
				String title = bean.getTitle();
				content = dealWithContent(content);
				title = dealWithTitle(title);
				// Both rows send the cleaned title. Row 0 (friend group, last argument 1) pairs it
				// with the share label, and row 1 (wexin friend, last argument 0) pairs it with
				// the cleaned content.
				switch (position) {
				case 0:
					ShareUtils.getInstance(ctx).shareWeChat(title,
							ctx.getString(R.string.msg_label_share),
							bean.getArticleUrl(),
							R.drawable.ic_shares,
							1);
					break;
				case 1:

					ShareUtils.getInstance(ctx).shareWeChat(title,
							content,
							bean.getArticleUrl(),
							R.drawable.ic_shares,
							0);
					break;
				}
			}

		};
		List<DialogItem> data= createShareVideoDialogData(ctx);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(ctx);
		customBuilder.setTitle(ctx.getString(R.string.msg_dialog_title_share));
		customBuilder.createListAdapter(data, ctx, false, 1);
		customBuilder.setListener(itemlistener);
		CustomDialog dialog= customBuilder.create(1);
		dialog.show();
	}

	/**
	 * Shares straight through shareWeChat with last argument 0, with no dialog and no network
	 * check.
	 */
	public static void showShareWechat(BaseActivity ctx,Article bean){
		String content = bean.getContent();
		String title = bean.getTitle();
		//若内容字数太多显示不完整，需做截断
		if(content!=null&&content.length()>40){
			content = content.substring(0, 39);
			content = content.replace("▓", "");
			content = content.replace("\r", "");
			content = content.replace("\n", "");
		}else{
			content = title;
		}
		if(title!=null&&title.length()>20){
			
			title = title.substring(0, 19);
		}
		// The first text sent is the full raw title, a newline and the article URL.
		ShareUtils.getInstance(ctx).shareWeChat(bean.getTitle()+"\n" + bean.getArticleUrl(), content, bean.getArticleUrl(),R.drawable.ic_shares ,
					0);
	}
	
	/**
	 * Builds a single untitled row, and the caller's listener receives position 0 for it.
	 */
	public static CustomDialog showLetterDialog(BaseActivity ctx,AdapterView.OnItemClickListener listenr) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(ctx);
		DialogItem item1 = new DialogItem(ctx.getString(R.string.msg_label_letter),false,-1);
		List<DialogItem> data = new ArrayList<DialogItem>();
		data.add(item1);
		customBuilder.createListAdapter(data, ctx, false, 0);
		customBuilder.setListener(listenr);
		CustomDialog dialog = customBuilder.create(0,false);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Rows as the caller's listener sees them: 0 exit, 1 goon.
	 */
	public static CustomDialog showRemoveDialog(BaseActivity ctx,AdapterView.OnItemClickListener itemlistener){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(ctx);
		customBuilder.setTitle(ctx.getString(R.string.msg_dialog_title_choose_image));
		DialogItem item2 = new DialogItem(ctx.getString(R.string.msg_dialog_item_exit),false,-1);
		DialogItem item3 = new DialogItem(ctx.getString(R.string.msg_dialog_item_goon),false,-1);
		List<DialogItem> data = new ArrayList<DialogItem>();
		data.add(item2);
		data.add(item3);
		customBuilder.createListAdapter(data, ctx, false, 0);
		customBuilder.setListener(itemlistener);
		CustomDialog dialog = customBuilder.create(0,false);
		dialog.show();
		return dialog;
	}

	/**
	 * Five rows in fixed order: 0 adv, 1 sex, 2 person, 3 none, 4 cancel. report depends on this
	 * order.
	 */
	public static CustomDialog showReportDialog(BaseActivity ctx,AdapterView.OnItemClickListener itemlistener){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(ctx);
		customBuilder.setTitle(ctx.getString(R.string.msg_dialog_title_choose_image));
		DialogItem item1 = new DialogItem(ctx.getString(R.string.msg_dialog_item_report_adv),false,-1);
		DialogItem item2 = new DialogItem(ctx.getString(R.string.msg_dialog_item_report_sex),false,-1);
		DialogItem item3 = new DialogItem(ctx.getString(R.string.msg_dialog_item_report_person),false,-1);
		DialogItem item4 = new DialogItem(ctx.getString(R.string.msg_dialog_item_report_none),false,-1);
		DialogItem item5 = new DialogItem(ctx.getString(R.string.msg_dialog_item_cancel),false,-1);
		List<DialogItem> data = new ArrayList<DialogItem>();
		data.add(item1);
		data.add(item2);
		data.add(item3);
		data.add(item4);
		data.add(item5);
		customBuilder.createListAdapter(data, ctx, false, 0);
		customBuilder.setListener(itemlistener);
		CustomDialog dialog = customBuilder.create(0,false);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Only three rows are added, so the listener sees 0 letter, 1 fav and 2 report.
	 */
	public static CustomDialog showArticleMenuDialog(BaseActivity ctx,AdapterView.OnItemClickListener itemlistener,int type){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(ctx);
		customBuilder.setTitle(ctx.getString(R.string.msg_dialog_title_choose_image));
		DialogItem item1 = new DialogItem(ctx.getString(R.string.msg_dialog_item_normal_article_ask),false,-1);
		DialogItem item2 = new DialogItem(ctx.getString(R.string.msg_dialog_item_normal_article_letter),false,-1);
		DialogItem item4 = new DialogItem(ctx.getString(R.string.msg_dialog_item_normal_article_fav),false,-1);
		DialogItem item5 = new DialogItem(ctx.getString(R.string.msg_dialog_item_normal_article_report),false,-1);
		List<DialogItem> data = new ArrayList<DialogItem>();
		data.add(item2);
		data.add(item4);
		data.add(item5);
		customBuilder.createListAdapter(data, ctx, false, 0);
		customBuilder.setListener(itemlistener);
		CustomDialog dialog = customBuilder.create(0,false);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Builds one delete row at position 0.
	 */
	public static CustomDialog showDeleteConverntMenuDialog(BaseActivity ctx,AdapterView.OnItemClickListener itemlistener){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(ctx);
		customBuilder.setTitle(ctx.getString(R.string.msg_dialog_title_choose_image));
		DialogItem item4 = new DialogItem(ctx.getString(R.string.msg_dialog_item_normal_article_del),false,-1);
		List<DialogItem> data = new ArrayList<DialogItem>();
		data.add(item4);
		customBuilder.createListAdapter(data, ctx, false, 0);
		customBuilder.setListener(itemlistener);
		CustomDialog dialog = customBuilder.create(0,false);
		dialog.show();
		return dialog;
	}
	
	/**
	 * usernames and areaNo are read together by index, so areaNo must be at least as long as
	 * usernames.
	 */
	public static CustomDialog showAreaNO(BaseActivity ctx,AdapterView.OnItemClickListener itemlistener,String []usernames, String []areaNo){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(ctx);
		customBuilder.setTitle(ctx.getString(R.string.msg_dialog_title_choose_image));
		List<DialogItem> data = new ArrayList<DialogItem>();
		for(int i=0;i<usernames.length;i++){
			String username = usernames[i];
			String area = areaNo[i];
			// %1$6s right-aligns the area in six characters, so "86" becomes four spaces followed
			// by 86. Only the row at index 1 gets one extra space after the username.
			DialogItem item1 = new DialogItem(username+(i==1?" ":"")+String.format("%1$6s", area),false,-1);
			data.add(item1);
		}
		customBuilder.createListAdapter(data, ctx, false, 0);
		customBuilder.setListener(itemlistener);
		CustomDialog dialog = customBuilder.create(0,false);
		dialog.show();
		return dialog;
	}

	/**
	 * Single no-argument hook, run after a confirmation or after a successful report.
	 */
	public interface ReportCallback{
    	public void callBack();
    }
	/**
	 * Shows the report menu and posts one report per reason click, with no confirmation step.
	 */
	public static void report(final Article bean,final BaseActivity act,final ReportCallback callback){
		DialogUtils.showReportDialog(act,new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//如果选择为举报，则提交请求
				if(position<4){
					final Report rep = new Report();
					rep.setUserId(act.mApp.getUserManager().getUserId());
					rep.setContentId(bean.getContentId());
					// Types are 1-based: position 2 (person) becomes type 3.
					rep.setType(position+1);
					HttpReport report = new HttpReport(act.mApp){
						// The Report is attached to the request before super.load sends it.
						public void load(){
							mRequest.addObject(rep);
							super.load(); 
						}
						protected void success(){
							super.success();
							act.showMsg(R.string.msg_toast_report_success);
							// callback may be null here; the success toast is shown either way.
							if(callback!=null)
								callback.callBack();
						}
						protected void fail(){
							super.fail();
							act.showMsg(R.string.msg_toast_report_fail);
						}
					};
					report.load();
				}
			}
		});
	}
}
