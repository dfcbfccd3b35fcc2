/*
 * Shows one course: its title, time, read count and HTML content, plus a video player for video
 * courses that streams through a local caching proxy. It also records how long the course is
 * studied. A Handler tick counts currentSecond once a second while not paused, and it completes
 * the study when this session's minutes reach the course duration minus the minutes already
 * recorded. Player play and pause events drive the timer for video courses; onResume and onPause
 * drive it for other courses. After loadData fetches the recorded minutes, an unfinished course
 * starts the timer and a random auth-code check. Minutes are saved on completion and on destroy.
 */
package com.zentenia.ist.activity.course;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.StringUtil;
import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XApp;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.CourseModel;
import com.zentenia.ist.model.CourseStudyModel;
import com.zentenia.ist.net.api.CourseApi;
import com.zentenia.ist.util.DialogAuthCode;
import com.zentenia.ist.util.TimeCount;
import com.zentenia.ist.view.VideoView;

public class CourseDetailActivity extends XActivity {

    /**
     * Model read from the intent in initData; the record fetch overwrites its finish flag and
     * finishDuration, and the tick reads them.
     */
    private CourseModel courseModel;

    /*////////////////////
     * 定时器
     *////////////////////

    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            // Compares whole minutes of this session with the minutes left: with duration 30 and
            // finishDuration 25, completeStudy runs on the tick where currentSecond reaches 300.
            currentSecond++;
            if (currentSecond / 60 >= courseModel.getDuration() - courseModel.getFinishDuration()) {
                completeStudy();
            }
            // A pause only skips the repost, so the tick that sees isPause has already counted its
            // second; only resumeTimer or startTimer restarts the chain.
            if (!isPause) {
                timeHandle.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Created with no Looper argument while the activity is built, so ticks run on the thread that
     * builds the activity.
     */
    private Handler timeHandle = new Handler();
    private boolean isPause = false; // 当前状态 false - 非暂停
    /**
     * Seconds counted since the last successful save; the save callback resets it to 0.
     */
    private long currentSecond = 0; // 当前时间

    private TimeCount timeCount;

    @BindView(R.id.videoPlayer)
    VideoView videoPlayer;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.readCountTv)
    TextView readCountTv;

    @Override
    public int create() {
        return R.layout.course_detail_activity;
    }

    @Override
    public void initData() {
        super.initData();
        courseModel = getParcelable();
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("课程详情");
        titleTv.setText(courseModel.getTitle());
        timeTv.setText(courseModel.getCreateTimeStr());
        readCountTv.setText(courseModel.getReadQuantityStr());
        // Player actions, the URL and visibility are set only for video courses.
        if (courseModel.isVideoCourse()) {
            videoPlayer.setAction(new VideoView.VideoAction() {
                @Override
                public void play() {
                    // Time is counted only while the video plays: play resumes the timer and pause
                    // stops it, and both refresh the progress bar from isFinish().
                    resumeTimer();
                    setProgressBarStatus();
                }

                @Override
                public void pause() {
                    pauseTimer();
                    setProgressBarStatus();
                }

                @Override
                public void complete() {
                    // Completion cancels the pending auth check and marks the model finished
                    // locally; setProgressBarStatus then passes true to the player.
                    stopRandomAuth();
                    courseModel.setFinish(true);
                    setProgressBarStatus();
                }
            });
            final String videoUrl = courseModel.getVideoUrl();
            HttpProxyCacheServer proxy = XApp.getProxy(self());
            // The player gets the proxy's URL for videoUrl rather than the remote URL, so
            // HttpProxyCacheServer caches the stream as it plays.
            String proxyUrl = proxy.getProxyUrl(videoUrl);
            videoPlayer.setVideoUrl(proxyUrl);
            videoPlayer.setThumbImage(courseModel.getCover());
            videoPlayer.setVisibility(View.VISIBLE);
        }

        String newContent = courseModel.getContent();
        // This script is put in front of the course HTML; on load it sets every img to 100% width
        // and auto height so that images fit the WebView.
        String varjs = "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var $img = document.getElementsByTagName('img');" +
                "for(var p in  $img){" +
                "$img[p].style.width = '100%'; " +
                "$img[p].style.height ='auto'" +
                "}}" +
                "</script>";
        newContent = varjs + newContent;
        // Loaded with a null base URL and null history URL, as UTF-8 HTML.
        getWebView().loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);
    }

    @Override
    public void loadData(boolean isLoadmore) {
        super.loadData(isLoadmore);
        getTrainRecordInfo();
    }

    @Override
    public void onBackPressed() {
        // When the player's backPress() returns true, the press is handled there and the activity
        // stays open.
        if (videoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All players are released when leaving. The study timer is paused here only for non-video
        // courses; video courses stop counting through the player's pause action.
        VideoView.releaseAllVideos();
        if (!courseModel.isVideoCourse()) {
            pauseTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!courseModel.isVideoCourse()) {
            resumeTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tick chain is stopped before the final save, so currentSecond no longer changes
        // during it. The pending check is cancelled too, so it never fires on a closed screen.
        stopTimer();
        stopRandomAuth();
        // Sends whatever whole minutes are left in currentSecond.
        saveTrainRecord();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Timer
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void startTimer() {
        // The null check covers the state after stopTimer, which nulls both fields, so a start
        // after that does nothing. removeCallbacks before post keeps just one tick chain running.
        if (timeHandle != null && timeRunable != null) {
            timeHandle.removeCallbacks(timeRunable);
            timeHandle.post(timeRunable);
        }
    }

    private void pauseTimer() {
        // Only sets the flag; the running chain ends at its next tick, which counts its second and
        // does not repost.
        isPause = true;
    }

    private void resumeTimer() {
        // The flag is cleared before posting, so the new tick reposts itself.
        isPause = false;
        if (timeHandle != null && timeRunable != null) {
            timeHandle.removeCallbacks(timeRunable);
            timeHandle.post(timeRunable);
        }
    }

    /**
     * After this the timer cannot be restarted: both fields are null, and startTimer and
     * resumeTimer fall through their null checks.
     */
    private void stopTimer() {
        if (timeHandle != null && timeRunable != null) {
            timeHandle.removeCallbacks(timeRunable);
            timeHandle = null;
            timeRunable = null;
        }
    }

    private void startRandomAuth() {
        // Schedules one check after a delay of StringUtil.random(10, 20) * 60 time units. When the
        // countdown finishes, study time pauses, the player toggles and an auth-code dialog opens.
        // Confirming the dialog resumes the timer, toggles the player back and schedules the next
        // check, so checks repeat until stopRandomAuth.
        timeCount = new TimeCount(StringUtil.random(10, 20) * 60,  new TimeCount.TimerAction() {

            @Override
            public void timing(long millisInFuture) {}

            @Override
            public void finish() {
                pauseTimer();
                videoPlayer.startOrPause();
                DialogAuthCode.build(self()).setPositiveListener(new IClick<Boolean>() {
                    @Override
                    public void onClick(View view, Boolean t, int position) {
                        resumeTimer();
                        videoPlayer.startOrPause();
                        startRandomAuth();
                    }
                }).show();
            }
        });
        timeCount.start();
    }

    private void stopRandomAuth() {
        // timeCount stays null until startRandomAuth first runs, for example when the course is
        // already finished.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    private void setProgressBarStatus() {
        videoPlayer.setProgressBar(courseModel.isFinish());
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 学习记录
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 完学习时间
     */
    private void completeStudy() {
        // pauseTimer must run before stopTimer: the tick that called this method then sees isPause
        // and skips its repost, which would otherwise run on the handler that stopTimer has just
        // nulled.
        pauseTimer();
        stopTimer();
        stopRandomAuth();
        saveTrainRecord();
    }

    /**
     * 保存本次学习时间
     */
    private void saveTrainRecord() {
        // Only whole minutes are sent, so 150 seconds sends 2 and less than 60 sends nothing.
        // currentSecond returns to 0 only on success; a failed save leaves it unchanged.
        if (currentSecond / 60 > 0) {
            CourseApi.saveTrainRecord(courseModel.getId(), currentSecond / 60, new XCallBack(self()) {
                @Override
                public void success(String errorCode, String errorMsg, String responseString) {
                    super.success(errorCode, errorMsg, responseString);
                    currentSecond = 0;
                }

                @Override
                public void error(String errorCode, String errorMsg) {

                }

                @Override
                public void complete() {

                }
            });
        }
    }

    /**
     * 获取已经学习时间
     */
    private void getTrainRecordInfo() {
        // The result overwrites the model's progress, and only then is counting started.
        CourseApi.getTrainRecordInfo(courseModel.getId(), new XCallBack<CourseStudyModel>(self(), true) {
            @Override
            public void success(String errorCode, String errorMsg, CourseStudyModel data, String responseString) {
                super.success(errorCode, errorMsg, data, responseString);
                // A null record is handled as a course never studied: not finished, with 0 minutes
                // recorded.
                if (data != null) {
                    courseModel.setFinish(data.isFinish());
                    courseModel.setFinishDuration(data.getDuration());
                } else {
                    courseModel.setFinish(false);
                    courseModel.setFinishDuration(0);
                }

                // 视频课程设置提前播放时间
                if (!courseModel.isFinish()) {
                    if (courseModel.isVideoCourse()) {
                        // The recorded minutes become a start offset in milliseconds, so 5 minutes
                        // gives 300000; startOrPause then starts playback from there.
                        videoPlayer.seekToInAdvance = courseModel.getFinishDuration() * 60 * 1000;
                        videoPlayer.startOrPause();
                    }
                    // A finished course starts neither the timer nor the auth check, so it records
                    // no time.
                    startTimer();
                    startRandomAuth();
                }
            }

            @Override
            public void error(String errorCode, String errorMsg) {

            }
        });
    }

}
