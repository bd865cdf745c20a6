/*
 * Shows an update prompt for a Version and runs the download behind a progress dialog. The
 * prompt's update button, when the network check passes, opens the progress dialog and dismisses
 * the prompt. The progress dialog is built lazily with a fresh HttpUpdate. Its right button hides
 * it and sets isHide, so show reopens progress instead of the prompt. Its left button retries a
 * failed download, reports one in progress, or, when nothing has loaded, discards the dialog. For
 * update type 3 it also ends the activity and the program. cancel stops the download and dismisses
 * both dialogs.
 */
package com.lib.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrirex.ECApplication;
import com.norrirex.R;
import com.lib.bean.data.Request;
import com.lib.bean.data.Version;
import com.lib.service.http.HttpDownload;
import com.lib.util.FileUtils;
import com.lib.util.NetworkUtil;
import com.lib.util.StringUtils;
import com.lib.util.SystemUtils;
import com.lib.util.ViewUtils;

import java.io.File;

public class UpdateDialog {

	private Activity ctx;
	private Version version;
	/**
	 * True while the download dialog is hidden but not discarded; it is reset when the left button
	 * discards that dialog.
	 */
	private boolean isHide = false;
	private CustomDialog processDialog;
	private CustomDialog dialog;
	private HttpUpdate downloader;

	public UpdateDialog(Activity ctx, Version version) {
		this.ctx = ctx;
		this.version = version;
		initDialog();
	}

	/**
	 * Without isHide, the prompt must exist, which needs a non-null version.
	 */
	public void show() {
		if (isHide) {
			showProcessDialog();
		} else {
			dialog.show();
		}
	}

	/**
	 * Reusing the existing dialog keeps the same downloader and its state.
	 */
	public void showProcessDialog() {
		if (processDialog == null) {
			createProgressDialog(version);
		}
		processDialog.show();

	}

	/**
	 * Each part is null-checked, so this works before either dialog or the downloader exists.
	 */
	public void cancel() {
		if (downloader != null) {
			downloader.cancel();
		}
		if (processDialog != null) {
			processDialog.dismiss();
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private void initDialog() {
		if (version != null) {
			CustomDialog.Builder customBuilder = new CustomDialog.Builder(ctx);
			customBuilder
					.setTitle(R.string.msg_dialog_title_update)
					.setMessage(version.getUpdateContent())
					.setBottomMessage(
							StringUtils
									.getString(R.string.msg_dialog_title_content_tail))
					.setNegativeButton(
							R.string.msg_dialog_title_negative_button_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// update type 3: forced update
									switch (version.getUpdateType()) {
									case 3:
										finishActivity();
										break;
									}
								}
							})
					.setPositiveButton(
							R.string.msg_dialog_title_positive_button_update,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// If the network check fails, the prompt stays open.
									if (NetworkUtil.checkNetworkMessage()) {
										showProcessDialog();
										dialog.dismiss();
									}
								}
							});
			dialog = customBuilder.create();
			switch (version.getUpdateType()) {
			case 3:
				dialog.setCancelable(false);
				break;
			}

		}
	}

	public void createProgressDialog(final Version version) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(ctx);
		customBuilder
				.setTitle(StringUtils.getString(R.string.msg_label_updating))
				.setNegativeButton(
						StringUtils
								.getString(R.string.msg_dialog_update_left_button),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Checks run in order: failed restarts the same downloader,
								// loading shows a message, and otherwise the dialog is discarded
								// only if the download did not succeed and is unloaded. After a
								// success this button does nothing.
								if (downloader.isFail()) {
									downloader.startDown();
								} else if (downloader.isLoading()) {
									ViewUtils.showMessage(ctx, "正在下载...");
								} else {
									if(!downloader.isSuccess()){
										if(downloader.isUnLoad()){
											dialog.dismiss();
											switch (version.getUpdateType()) {
											case 3:
												finishActivity();
												ViewUtils.getApp(ctx).finishProgram();
												break;
											}
											
											// Clearing processDialog makes the next
											// showProcessDialog build a new dialog with a new
											// HttpUpdate.
											processDialog = null;
											isHide = false;
										}
									}
								}
							}
						})
				.setPositiveButton(
						StringUtils
								.getString(R.string.msg_dialog_update_right_button),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								isHide = true;
							}
						});

		downloader = new HttpUpdate();
		processDialog = customBuilder.createUpdateDialog(version, downloader);
		processDialog.setCancelable(false);
	}

	private void finishActivity() {
		ctx.finish();
	}

	/**
	 * Download hooks that write status to the dialog's views. startDownload must run first, since
	 * it supplies those views and the application.
	 */
	static class HttpUpdate extends HttpDownload<File> {
		private TextView tvLoading;
		private ProgressBar pb;
		private ECApplication mApp;
		private String downloadUrl;
		private Button btnPostive;
		private Button btnNegative;

		private Request request = new Request(null, null);

		@Override
		public void fail() {
			super.fail();
			tvLoading.setText("下载失败!");
			btnNegative.setText("重新下载");

		}

		@Override
		public void success() {
			tvLoading.setText("已完成");
			SystemUtils.Install(mApp, getFile().getAbsolutePath());

		}

		@Override
		protected void loading() {
			// getPercent doubles as the bar's progress, which fits the max of 100 set in
			// startDownload.
			tvLoading.setText("已下载" + getPercent() + "%");
			pb.setProgress(getPercent());
		}

		@Override
		protected void prepare() {
			tvLoading.setText("准备下载...");
		}

		@Override
		public void cancel() {
			super.cancel();
		}

		/**
		 * Stores the dialog views, points the request at the URL, sets the bar to 0–100,
		 * initializes the download, derives the target file name from the URL through FileUtils,
		 * then starts.
		 */
		public void startDownload(TextView tvLoading, ProgressBar pb,
				ECApplication mApp, String downloadUrl, Button btnPostive,
				Button btnNegative) {
			this.tvLoading = tvLoading;
			this.pb = pb;
			this.mApp = mApp;
			this.downloadUrl = downloadUrl;
			this.btnPostive = btnPostive;
			this.btnNegative = btnNegative;
			request.setBaseUrl(downloadUrl);
			pb.setMax(100);
			init(request);
			String fileName = FileUtils.getHashFileName(downloadUrl);
			setFile(fileName);
			startDown();
		}

		/**
		 * When the network check fails nothing is submitted and the downloader's state is
		 * unchanged; the retry button calls this again.
		 */
		public void startDown() {
			if (NetworkUtil.checkNetworkMessage()) {
				mApp.getServiceManager().exeHttp(this);
			}
		}
	}
}
