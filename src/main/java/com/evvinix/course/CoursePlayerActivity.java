/*
 * Plays the videos of one course directory, or of a list fetched by a business id, in an embedded
 * video player with a clickable list below it. onCreate picks the data source from the intent's
 * type extra and fetches the videos asynchronously. When they arrive, the list adapter, the info
 * views and the player are filled from the first video. The videoItems list and the thisVideo
 * index are shared by two paths: the list click handler, which swaps the player's source, and the
 * mask click, which asks the server whether the selected video may play. Depending on the reply,
 * the mask click shows a dialog or removes the mask and starts playback.
 */
package com.evvinix.course;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bean.adapter.video.AppVideoItemAdapter;
import bean.result.AppVideo;
import bean.result.AppVideoDir;
import bean.result.ResponseMessage;
import bean.user.UserInfo;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mylhyl.superdialog.SuperDialog;
import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.ShoppingActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import myview.IosDialog;

import utils.IntentUtils;
import utils.ListViewUtil;
import utils.LoginUtil;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class CoursePlayerActivity extends AppCompatActivity {
	private ListView videoList;
	private JCVideoPlayerStandard player;
	private View playerMask;

	private TextView courseNameView;
	private TextView speakView;
	private TextView courseTime;

	private String courseId;
	/**
	 * Videos of the current course in list order. It is null until a fetch succeeds, and it is
	 * indexed both by thisVideo and by adapter positions.
	 */
	private LinkedList<AppVideo> videoItems;
	private String videoType;
	/**
	 * Total number of fetched videos, shown in the course time label for every selected video.
	 */
	private int videoCount = 0;
	/**
	 * Index into videoItems of the video loaded in the player. It starts at 0, matching the first
	 * video that the fetch callbacks load.
	 */
	private int thisVideo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_course_player);
		SysUtils.statusBarColor(this);

		videoType = getIntent().getStringExtra("type");

		courseNameView = (TextView) findViewById(R.id.course_name);
		speakView = (TextView) findViewById(R.id.course_speaker);
		videoList = (ListView) findViewById(R.id.video_list);
		courseTime = (TextView) findViewById(R.id.course_time);

		player = (JCVideoPlayerStandard) findViewById(R.id.course_player);
		playerMask = (View) findViewById(R.id.player_mask);

		// When the activity is opened with isPush equal to "true", an automatic login runs behind
		// a non-cancellable spinner, which is dismissed on both success and failure.
		String isPush = getIntent().getStringExtra("isPush");
		if (!StringUtil.isEmpty(isPush) && isPush.equals("true")) {
			final KProgressHUD hud = KProgressHUD.create(CoursePlayerActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(1).setDimAmount(0.5f);
			hud.show();
            LoginUtil.autoLogin(CoursePlayerActivity.this, new LoginUtil.AfterLogin() {
                @Override
                public void afterLoginSuccess(UserInfo userInfo, String response) {
                    hud.dismiss();
                }

                @Override
                public void afterLoginFail() {
                    hud.dismiss();
                }
            });
		}


		// Sets up the player with an empty URL and image before any data arrives; the fetch
		// callbacks later set the real source.
		initPlayer("","","");

		// With no type extra, the courseId extra names a video directory; otherwise the busiId
		// extra selects the focus video list.
		if (StringUtil.isEmpty(videoType)) {
			courseId = getIntent().getStringExtra("courseId");
			getVideoData();

		} else {
			getFocusVideoData();
		}
		initListener();
	}

	// 字体大小不随系统设置变化而改变
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();
		// The configuration is written back only when fontScale differs from 1.0, so later calls
		// skip the update.
		if (config.fontScale != 1.0f) {
			config.fontScale = 1.0f;
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return super.onSupportNavigateUp();
	}

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press itself, and in that case the
        // activity is not closed.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every JCVideoPlayer video when the activity leaves the foreground, so playback
        // does not continue in the background.
        JCVideoPlayer.releaseAllVideos();
    }

	private void initListener() {
		// The mask covers the player. Clicking it starts the play-permission check for a logged-in
		// user, and otherwise offers to open the login page.
		playerMask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserUtil.isLogin(CoursePlayerActivity.this)) {
					checkCanPlay();
				} else {
					new IosDialog(CoursePlayerActivity.this)
							.setMessage("请先登录")
							.setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
								@Override
								public void onClick(View v) {
									IntentUtils.toLoginPage(CoursePlayerActivity.this);
								}
							})
							.setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
								@Override
								public void onClick(View v) {
								}
							})
							.show();
				}
			}
		});
	}

	/**
	 * Fetches the videos of the directory named by courseId. On success it binds the list and
	 * loads the first video into the player; a network failure only shows a toast.
	 */
	private void getVideoData() {
		Map<String, String> params = new HashMap<>();
		params.put("dirId", courseId);

		OkHttpClientManager.postAsyn("https://www.course-app.example:4443/app/courseVideo/getVideoByDirId.do", new OkHttpClientManager.ResultCallback<ResponseMessage<AppVideoDir>>() {
			@Override
			public void onError(Request request, Exception e) {
				Toast.makeText(getApplicationContext(), "请求失败，请检查您的网络", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponse(ResponseMessage<AppVideoDir> serverReturn) {
				try {
					AppVideoDir videoDir = serverReturn.getObject();

					if (videoDir != null) {
						// Copies the directory's videos into a LinkedList, so getFirst and index
						// lookups work on the same list the adapter receives.
						videoItems = new LinkedList<>(videoDir.getVideos());

						videoCount = videoItems.size();

						// An empty directory leaves the list, the text views and the placeholder
						// player untouched.
						if (videoCount > 0) {
							initVideoItem();
							// The player URL and thumbnail are built from the first video's id and
							// picPath; thisVideo stays 0, so it points at that video.
							initPlayer("http://video.course-app.example/movie/" + videoItems.getFirst().getId() + ".mp4", "http://video.course-app.example/images/product_v1.1/" + videoItems.getFirst().getPicPath(),"");
						}
					}
				} catch (Exception e) {
					// Any exception while reading the reply is printed, and the screen stays as it
					// was.
					e.printStackTrace();
				}
			}
		}, params);
	}

	/**
	 * Same flow as getVideoData, but the server replies with a bare list of videos for the busiId
	 * extra instead of a directory wrapper.
	 */
	private void getFocusVideoData() {
		Map<String, String> params = new HashMap<>();
		String busiId = getIntent().getStringExtra("busiId");
		params.put("busiId", busiId);


		OkHttpClientManager.postAsyn("https://www.course-app.example:4443/app/focus/listFocusVideo.do", new OkHttpClientManager.ResultCallback<List<AppVideo>>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "请求失败，请检查您的网络", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponse(List<AppVideo> serverReturn) {
				try {
					videoItems = new LinkedList<>(serverReturn);

					videoCount = videoItems.size();

					if (videoCount > 0) {
						initVideoItem();
						initPlayer("http://video.course-app.example/movie/" + videoItems.getFirst().getId() + ".mp4", "http://video.course-app.example/images/product_v1.1/" + videoItems.getFirst().getPicPath(),"");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, params);
	}

	/**
	 * Binds videoItems to the list view with a row click handler and then fills the info views
	 * from the first video.
	 */
	private void initVideoItem() {
		AppVideoItemAdapter appVideoItemAdapter = new AppVideoItemAdapter(videoItems, getApplicationContext());
		appVideoItemAdapter.setOnItemClickListener(new AppVideoItemAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				// Clicking the current video does nothing. Any other row loads that video into the
				// player, shows the mask again so permission is rechecked, and records the row's
				// index.
				if (thisVideo != position) {
					AppVideo newVideo = videoItems.get(position);
					initMessageView(newVideo);
					playerMask.setVisibility(View.VISIBLE);
					initPlayer("http://video.course-app.example/movie/" + newVideo.getId() + ".mp4", "http://video.course-app.example/images/product_v1.1/" + newVideo.getPicPath(),"");
					thisVideo = position;
				}
			}
		});
		videoList.setAdapter(appVideoItemAdapter);
		ListViewUtil.setListViewBasedOnChildren(videoList);

		if (videoItems != null && videoItems.size() > 0) {
			initMessageView(videoItems.getFirst());
		}
	}

	private void initMessageView(AppVideo video) {
		((ExpandableTextView) findViewById(R.id.etv)).setText(video.getDescription());
		speakView.setText(video.getSpeaker());
		courseNameView.setText(video.getName());
		// The label uses the total count, so a course of 12 videos shows 12课时 whichever video is
		// selected.
		courseTime.setText(videoCount + "课时");
	}

	/**
	 * Resets the player and sets the given URL in list layout. The thumbnail is loaded with Glide
	 * only when setUp returns true.
	 */
	private void initPlayer(String url, String image, String title) {
		player.prepareVideo();
		if (player.setUp(url,
                JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, title)) {
			Glide.with(this)
					.load(image)
					.into(player.thumbImageView);
		}
	}

    /**
     * Asks the server whether the video at thisVideo may be played and routes the integer reply. A
     * reply of 1 goes to playBack, 2 to the ticket confirmation, 3 to the buy prompt and 4 to the
     * VIP notice; other values do nothing. No request is sent while no videos are loaded.
     */
    private void checkCanPlay() {
        if (videoItems != null && videoItems.size() >= 1) {
            Long vdId =  videoItems.get(thisVideo).getId();
            Map<String, String> params = new HashMap<>();
			params.put("id", vdId.toString());

            OkHttpClientManager.postAsyn("https://www.course-app.example:4443/app/courseVideo/canPlay.do", new OkHttpClientManager.ResultCallback<ResponseMessage<Integer>>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(CoursePlayerActivity.this, "播放异常", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(ResponseMessage<Integer> serverReturn) {
                    try {
                        Integer type = serverReturn.getObject();
                        if (type == 1) {
                            playBack();
                        } else if (type == 2) {
                            askForPlay();
                        } else if (type == 3) {
                            askToBuy();
                        } else if (type == 4) {
                            notVip();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, params);
        }
    }

    /**
     * Reached from a reply of 1 in checkCanPlay or from confirming askForPlay. A server reply of 1
     * hides the mask and starts the player by clicking its start button; any other value shows the
     * buy prompt.
     */
    private void playBack()
    {
        Map<String, String> params = new HashMap<>();
        params.put("vdId", videoItems.get(thisVideo).getId() + "");

        OkHttpClientManager.postAsyn("https://www.course-app.example:4443/app/courseVideo/playBack.do", new OkHttpClientManager.ResultCallback<ResponseMessage<Integer>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "请求失败，请检查您的网络", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(ResponseMessage<Integer> serverReturn) {
                try {
                    if (serverReturn.getObject() == 1) {
                        playerMask.setVisibility(View.GONE);
                        player.startButton.callOnClick();
                    } else {
                        askToBuy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

	/**
	 * Confirming calls playBack; the dialog text says a viewing ticket will be used. Cancelling
	 * closes the dialog without sending a request.
	 */
	private void askForPlay() {
		new IosDialog(CoursePlayerActivity.this)
				.setMessage("确定要消耗一张观课券播放该视频吗？")
				.setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
					@Override
					public void onClick(View v) {
						playBack();
					}
				})
				.setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
					@Override
					public void onClick(View v) {
					}
				})
				.show();
	}

	/**
	 * Confirming starts ShoppingActivity on top of this one, so the player screen stays on the
	 * back stack.
	 */
	private void askToBuy() {
		new IosDialog(CoursePlayerActivity.this)
				.setMessage("你的观课券已用完，马上去购买")
				.setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CoursePlayerActivity.this, ShoppingActivity.class);
						startActivity(intent);
					}
				})
				.setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
					@Override
					public void onClick(View v) {
					}
				})
				.show();
	}

	/**
	 * Informational dialog whose single button only closes it.
	 */
	private void notVip() {
		new IosDialog(CoursePlayerActivity.this)
				.setMessage("该课程为VIP免费课程，仅限示例课堂VIP播放。详情请咨询021-00000000（9:00-21:00）")
				.setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}

	/**
	 * Takes a View so it can serve as a click handler; it only finishes the activity.
	 */
	public void goBack(View view) {
		finish();
	}
}
