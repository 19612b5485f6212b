/*
 * Handles push broadcasts. It reads the push's JSON extras to get a type and an order id. For
 * newOrder, cuiOrder and tuiOrder it shows a non-cancelable system alert dialog, but only when
 * this app's task is in front, and its "查看" button opens MainActivity with type code 1, 2 or 3.
 * Afterwards it plays an asset sound chosen by the type on the MediaPlayer supplied by
 * MyApplication. The fields soundVoice and fileDescriptor carry values from one call to the next
 * on the same instance.
 */
package com.valretro.waimaibiz.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.valretro.waimaibiz.MyApplication;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.dialog.ConfirmDialog;
import com.valretro.waimaibiz.model.OrderRefreshEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushBroadcast extends BroadcastReceiver {
    /**
     * Last parsed "type" from the extras; it drives both the dialog branch and the sound choice,
     * and it keeps its value from earlier calls when new extras are empty.
     */
    String soundVoice = "";
    private NotificationManager nm;
    private Context mContext;
    private MediaPlayer mp;


    @Override
    public void onReceive(Context context, Intent intent) {
        // The NotificationManager is looked up once per instance and reused.
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Connection broadcasts are only logged here; they still fall through to
        // receivingNotification below like any other intent.
        if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.e("onServiceConnected", "[MyReceiver]" + intent.getAction() + " connected:" + connected);
        }
        // When the intent has no extras, bundle is null, receivingNotification throws, and the
        // empty catch swallows it, so nothing is shown or played.
        Bundle bundle = intent.getExtras();
        // The player is fetched before handling so the sound step inside receivingNotification can
        // use it.
        mp = MyApplication.inIntMediaPlayer();
        try {
            receivingNotification(context, bundle);
        } catch (Exception e) {

        }
        // mContext is assigned only after handling, so it is not yet set while
        // receivingNotification runs.
        mContext = context;
    }


	 private void receivingNotification(Context context, Bundle bundle){
    	String extras = bundle.getString("cn.jpush.android.EXTRA");
    	String message1 = bundle.getString("cn.jpush.android.ALERT");
    	String title1 = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
    	if (!TextUtils.isEmpty(extras)) {
    		try {
    			JSONObject jo = new JSONObject(extras);
                // type is stored before order_id is read. With extras {"type":"newOrder"} and no
                // order_id, getString throws, so no event is posted and no dialog is shown, but
                // soundVoice is already "newOrder" and neworder.mp3 still plays below.
                soundVoice = jo.getString("type");
                String order_id = jo.getString("order_id");

                if (soundVoice.equals("newOrder")) {
                    // The event is posted before the foreground check, so subscribers refresh even
                    // while the app is in the background.
                    EventBus.getDefault().post(new OrderRefreshEvent(order_id,0));
                    // The dialog is only shown when the top activity of the most recent task
                    // belongs to this package.
                    if (isTasKrun(MyApplication.GetIntanse())) {
                            final ConfirmDialog confirmDialog = MyApplication.InintConfirmDialog();
                            confirmDialog.setCaption(title1);
                            confirmDialog.setMessage(message1);
                            // Outside touches do not close the dialog, so the user has to press
                            // one of its buttons.
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.setNegativeButton("知道了",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != confirmDialog && confirmDialog.isShowing()) {
                                                confirmDialog.dismiss();
                                                MyApplication.IsNullInintConfirmDialog();

                                            }
                                        }

                                    });
                            confirmDialog.setPositiveButton("查看",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != confirmDialog && confirmDialog.isShowing()) {
                                                confirmDialog.dismiss();
                                                MyApplication.IsNullInintConfirmDialog();

                                            }
                                            Intent intent1 = new Intent(context, MainActivity.class);
                                            // FLAG_ACTIVITY_NEW_TASK is required because the
                                            // receiver's context is not an Activity.
                                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // MainActivity receives type 1 for newOrder; the
                                            // cuiOrder branch passes 2 and the tuiOrder branch
                                            // passes 3.
                                            intent1.putExtra("type", 1);
                                            context.startActivity(intent1);
                                        }

                                    });
                            if (null != confirmDialog && !confirmDialog.isShowing()) {
                                // The system alert window type lets the dialog appear from a
                                // receiver context without an Activity window behind it.
                                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                confirmDialog.show();
                            }

                    }

				}else if (soundVoice.equals("cuiOrder")) {
                    if (isTasKrun(MyApplication.GetIntanse())) {
                            final ConfirmDialog confirmDialog = MyApplication.InintConfirmDialog();
                            confirmDialog.setCaption(title1);
                            confirmDialog.setMessage(message1);
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.setNegativeButton("知道了",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != confirmDialog && confirmDialog.isShowing()) {
                                                confirmDialog.dismiss();
                                                MyApplication.IsNullInintConfirmDialog();

                                            }
                                        }

                                    });
                            confirmDialog.setPositiveButton("查看",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != confirmDialog && confirmDialog.isShowing()) {
                                                confirmDialog.dismiss();
                                                MyApplication.IsNullInintConfirmDialog();


                                            }
                                            Intent intent1 = new Intent(context, MainActivity.class);
                                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent1.putExtra("type", 2);
                                            context.startActivity(intent1);
                                        }

                                    });
                            if (null != confirmDialog && !confirmDialog.isShowing()) {
                                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                confirmDialog.show();
                            }

                    }

				}
			
				else if (soundVoice.equals("tuiOrder")) {
                    if (isTasKrun(MyApplication.GetIntanse())) {
                            final ConfirmDialog confirmDialog = MyApplication.InintConfirmDialog();
                            confirmDialog.setCaption(title1);
                            confirmDialog.setMessage(message1);
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.setNegativeButton("知道了",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != confirmDialog && confirmDialog.isShowing()) {
                                                confirmDialog.dismiss();
                                                MyApplication.IsNullInintConfirmDialog();

                                            }
                                        }
                                    });

                            confirmDialog.setPositiveButton("查看",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != confirmDialog && confirmDialog.isShowing()) {
                                                confirmDialog.dismiss();
                                                MyApplication.IsNullInintConfirmDialog();


                                            }
                                            Intent intent1 = new Intent(context, MainActivity.class);
                                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent1.putExtra("type", 3);
                                            context.startActivity(intent1);
                                        }

                                    });
                            if (null != confirmDialog && !confirmDialog.isShowing()) {
                                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                confirmDialog.show();
                            }

                    }
                }
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		}
        try {
            // Sound runs for any non-empty soundVoice, including newMsg and autoOrder, which show
            // no dialog, and even when JSON parsing failed after type was read.
            if (!TextUtils.isEmpty(soundVoice)) {
                // Stopping and then resetting returns the player to its idle state, which
                // setDataSource requires before it will take a new source.
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.reset();
                // For a type matched by none of these branches, fileDescriptor keeps whatever it
                // held from earlier; if that is null, the next line throws and the catch below
                // skips playback.
                if ("newOrder".equals(soundVoice)) {
                    fileDescriptor = context.getAssets().openFd("neworder.mp3");
                }else if ("newMsg".equals(soundVoice)) {
                    fileDescriptor = context.getAssets().openFd("newmsg.mp3");
                }else if ("cuiOrder".equals(soundVoice)) {
                    fileDescriptor = context.getAssets().openFd("cuiorder.mp3");
                }
                else if ("tuiOrder".equals(soundVoice)) {
                    fileDescriptor = context.getAssets().openFd("tuiorder.mp3");
                }else if ("autoOrder".equals(soundVoice)) {
                    fileDescriptor = context.getAssets().openFd("autoorder.mp3");
                }
                if (fileDescriptor.getFileDescriptor() != null) {
                    mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                }
                // Closed once setDataSource has returned; the player keeps its own reference to
                // the data.
                fileDescriptor.close();
                // prepare is synchronous, so the asset is loaded on the receiver's thread before
                // start is called.
                mp.prepare();
                mp.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the first task in the list, the most recent one, has a top activity
     * from this app's package. 20 is just the most entries requested, and a null context or an
     * empty list gives false.
     */
    public boolean isTasKrun(Context context) {
        if (context != null) {
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> tasks = manager
                    .getRunningTasks(20);
            if (tasks.size() > 0) {
                ComponentName rootActivity = tasks.get(0).topActivity;
                if (rootActivity != null
                        && rootActivity.getPackageName().equals(
                        context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Kept as a field, so it persists across calls on this instance and is read by the sound step
     * above.
     */
    private AssetFileDescriptor fileDescriptor = null;
}
