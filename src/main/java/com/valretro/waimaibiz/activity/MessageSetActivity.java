/*
 * Lets the user set the music-stream volume with a 0 to 100 slider and saves the slider value in
 * Hawk under "voice". initData gets the AudioManager, reads the stream maximum once and sets the
 * slider range. It then registers a listener that saves and applies each change, and finally
 * restores the saved value, which defaults to 70 when nothing was stored.
 */
package com.valretro.waimaibiz.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valretro.waimaibiz.R;
import com.orhanobut.hawk.Hawk;
import com.xw.repo.BubbleSeekBar;

public class MessageSetActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.bubble_seek_bar)
    BubbleSeekBar bubbleSeekBar;
    private AudioManager am;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_set);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.消息设置);
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE); //获取系统相应的音频服务
        // Read once and captured by the listener, so each slider value scales against the same
        // maximum.
        final int streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        bubbleSeekBar.setProgressRange(0, 100);//设置最大值与最小值
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(int progress) {
                super.onProgressChanged(progress);
                Hawk.put("voice", progress);
                // Integer scaling of percent to device steps: with a maximum of 15 and progress
                // 70, 15 * 70 / 100 = 1050 / 100 = 10. Flags of 0 apply the change without showing
                // the system volume UI.
                am.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume * progress / 100, 0); //调节音量
            }
        });
        /**
         * 获取设置里面调节好了的声音
         */
        int voice = Hawk.get("voice", 70);
        //将滑动值设置上
        bubbleSeekBar.setProgress(voice);
    }

    /**
     * Only the back arrow is routed here, and it closes the screen.
     */
    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
