/*
 * Fragment for a personal-center screen that shows whether the stored login is still valid and
 * routes taps on its entries to other screens. On view creation and on every resume it reads
 * login_mark and member_id from shared preferences and queries the server on a background thread.
 * The parsed reply goes to a main-thread Handler, which shows either the avatar and nickname or
 * the login prompt and records the server's login flag. Most entry clicks check connectivity, the
 * stored ids and that flag before opening a screen, sending the user to Login, or resetting the
 * header. Tapping the avatar fetches profile fields, caches them in preferences and opens
 * Person_Data, while the invite entry shows a mask and a share popup.
 */
package person_center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.shop.jifen.JiFenActivity;
import com.squareup.picasso.Picasso;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.witlife.SharePopWindow;
import com.torlano.webclient.ShareContent;

import custom.CircularImageView;

import entities.Login_mark_Entity;
import entities.PersonInfo_Entity;

import java.util.HashMap;

import me.Login;
import me.Person_Data;

import sql.SharedPreUtils;

import utils.Clear_ShareUtils;
import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

public class Person_Center extends Fragment {

	private View view;
	/**
	 * Query prefix for the profile request; personInfo appends member_id and login_mark directly,
	 * without URL encoding.
	 */
	protected static final String PATH = "http://www.neighborhood.example/me/me_show.php?";
	private CircularImageView login_after;
	private TextView login_register, user_name;
	private LinearLayout person_sheZhi, person_address, person_jifen,
			person_userback, person_wodedingdan, person_homedingdan;
	private LinearLayout all_choice_layout = null;// 主页选项布局
	private ImageView percen_fanHui, come_login;
	/**
	 * Message codes for the handler: OK carries a PersonInfo_Entity, ERROR carries nothing, and
	 * OK1 carries a Login_mark_Entity.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;
	private static final int OK1 = 3;
	/**
	 * Copies of the stored credentials, reread in onViewCreated and onResume before each Loading
	 * call, and read by the click handlers on the main thread.
	 */
	private String login_mark;
	private String member_id;
	/**
	 * Last login flag from the server; it starts empty, so until the first OK1 reply arrives the
	 * "0" checks in the click handlers never match.
	 */
	private String login_sucess_mark = "";
	private LinearLayout person_kaidian;
	private LinearLayout person_shequ, person_shangjiadingdan, lianxi_kefu;
	
	/**
	 * A Handler built without a Looper argument binds to the constructing thread's looper, here
	 * the main thread, so handleMessage may touch views while the worker threads only post
	 * messages.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				// 保存用户资料并打开个人资料页
				PersonInfo_Entity troublePhotos_entity = (PersonInfo_Entity) msg.obj;
				// The reply can arrive after the fragment has detached, when getActivity() is
				// null, so nothing is stored or started then.
				if (troublePhotos_entity != null && getActivity() != null) {
					String member_photo = troublePhotos_entity.getMember_photo();
					String nick_name = troublePhotos_entity.getNick_name();
					String qianming = troublePhotos_entity.getQianming();
					String xingbie = troublePhotos_entity.getXingbie();
					String zhiye = troublePhotos_entity.getZhiye();
					String xingzuo = troublePhotos_entity.getXingzuo();
					// All six profile fields are written under these keys before Person_Data is
					// started, so they are already stored when that screen opens.
					SharedPreUtils.putString(getActivity(), "nick_name", nick_name);
					SharedPreUtils.putString(getActivity(), "member_photo", member_photo);
					SharedPreUtils.putString(getActivity(), "qianming", qianming);
					SharedPreUtils.putString(getActivity(), "xingbie", xingbie);
					SharedPreUtils.putString(getActivity(), "xingzuo", xingzuo);
					SharedPreUtils.putString(getActivity(), "zhiye", zhiye);
					Intent intent = new Intent(getActivity(), Person_Data.class);
					startActivity(intent);
				}
				break;
			case ERROR:
				ToastUtil.showToast(getActivity(), "网络问题,请检查");
				break;
			case OK1:
				// 将登录状态呈现到界面
				Login_mark_Entity login_mark_entity = (Login_mark_Entity) msg.obj;
				login_sucess_mark = login_mark_entity.getLogin_sucess_mark();
				// Only the exact string "1" counts as logged in; for example "0" or "" takes the
				// else branch and clears stored info.
				if (login_sucess_mark.equals("1")) {
					String member_photo = SharedPreUtils.getString(getActivity(), "member_photo", "");
					String nick_name = SharedPreUtils.getString(getActivity(), "nick_name", "");
					// With a null or empty photo URL the default drawable is set as the
					// background; otherwise Picasso loads the URL into the circular view.
					if (member_photo == null || member_photo.length() == 0) {
						login_after.setBackgroundResource(R.drawable.touxiang_f);
					} else {
						Picasso.with(getActivity()).load(member_photo).into(login_after);
					}
					login_after.setVisibility(View.VISIBLE);
					come_login.setVisibility(View.INVISIBLE);
					login_register.setText("");
					user_name.setText(nick_name);
				} else {
					// Any flag other than "1" calls Clear_ShareUtils.clear_info and swaps the
					// avatar for the login icon and prompt text.
					Clear_ShareUtils.clear_info(getActivity());
					login_after.setVisibility(View.GONE);
					come_login.setVisibility(View.VISIBLE);
					login_register.setText("登录  /  注册");
					user_name.setText("");
				}
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private SharePopWindow sharePopWindow;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ShareSDK is initialised here, before any share popup can be opened from this view.
		ShareSDK.initSDK(getActivity());
		// Inflated without a parent; the fragment manager attaches the returned view to the
		// container.
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.person_center, null);
		percen_fanHui = (ImageView) view.findViewById(R.id.percen_fanHui);// 返回
		come_login = (ImageView) view.findViewById(R.id.come_login);
		person_sheZhi = (LinearLayout) view.findViewById(R.id.person_sheZhi);// 设置
		lianxi_kefu = (LinearLayout) view.findViewById(R.id.lianxi_kefu);//联系客服
		person_address = (LinearLayout) view
				.findViewById(R.id.person_address);// 服务地址
		person_jifen = (LinearLayout) view.findViewById(R.id.person_jifen);// 社区宝积分
		person_userback = (LinearLayout) view
				.findViewById(R.id.person_userback);// 用户反馈
		person_wodedingdan = (LinearLayout) view
				.findViewById(R.id.person_wodedingdan);// 我的订单
		person_homedingdan = (LinearLayout) view
				.findViewById(R.id.person_homedingdan);// 到家顶单
		login_after = (CircularImageView) view
				.findViewById(R.id.login_after);// 登录后的用户头像
		login_register = (TextView) view.findViewById(R.id.login_register);// 登录按钮
		user_name = (TextView) view.findViewById(R.id.user_name);// 这是用户名称
		all_choice_layout = (LinearLayout) view
				.findViewById(R.id.all_choice_layout);
		person_shequ = (LinearLayout) view.findViewById(R.id.person_shequ);// 我在社区
		// This popup is replaced by a new instance on every invite click, so this one is never
		// shown.
		sharePopWindow = new SharePopWindow(getActivity());
		person_shangjiadingdan = (LinearLayout) view
				.findViewById(R.id.person_shangjiadingdan);// 商家订单
		person_kaidian = (LinearLayout) view.findViewById(R.id.person_kaidian);
		// The listeners reference the views found above, so they must be wired after all
		// findViewById calls.
		JianTing();// 监听
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onResume also calls Loading, so on first display the login check is sent twice, once
		// here and once on resume.
		login_mark = SharedPreUtils.getString(getActivity(), "login_mark", "");
		member_id = SharedPreUtils.getString(getActivity(), "member_id", "");
		Loading();
	}

	/**
	 * Checks the stored login on a new thread; offline posts ERROR, while a null or empty reply
	 * posts nothing, so the header keeps its previous state.
	 */
	private void Loading() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(getActivity())) {
					// For member_id "12" and login_mark "ab" the query part is
					// member_id=12&login_mark=ab.
					String path = "http://www.neighborhood.example/me/main_me.php?"
							+ "member_id=" + member_id+"&login_mark="+login_mark;
					byte[] buff = HttpUtils_2.getHttpResult(path);
					if (buff != null && buff.length != 0) {
						// Decoded with the platform default charset before JSON parsing.
						String result = new String(buff, 0, buff.length);
						Login_mark_Entity login_mark_list = ParseJSon
								.parseLogin_mark_Entity(result);
						Message msg = Message.obtain();
						msg.obj = login_mark_list;
						msg.what = OK1;
						handler.sendMessage(msg);
					}
				} else {
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	public void onResume() {
		// The preferences are reread on every resume so a login or logout done in another screen
		// is picked up before the next check.
		login_mark = SharedPreUtils.getString(getActivity(), "login_mark", "");
		member_id = SharedPreUtils.getString(getActivity(), "member_id", "");
		Loading();
		super.onResume();
	}
	
	/**
	 * Registers all click handlers; called once from onCreateView after the views are bound.
	 */
	public void JianTing() {
		person_kaidian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),Give_good.class);
				startActivity(intent);
			}
		});
		percen_fanHui.setOnClickListener(new View.OnClickListener() {// 返回

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		person_homedingdan.setOnClickListener(new View.OnClickListener() {// 商户到家
					Intent intent;

					@Override
					public void onClick(View v) {
						if (HttpUtils_2.isNetWorkConn(getActivity())) {
							// Three-way gate: when both ids are empty Login opens; when the last
							// server flag is "0" the header is reset and a toast shown; otherwise,
							// including an empty flag before any reply, the target screen opens.
							// Example: member_id "" and login_mark "x" skips Login, because both
							// must be empty.
							if (login_mark.length() == 0&& member_id.length() == 0) {
								intent = new Intent(getActivity(),Login.class);
								startActivity(intent);
							} else if (login_sucess_mark.equals("0")) {
								Clear_ShareUtils.clear_info(getActivity());
								login_after.setVisibility(View.GONE);
								come_login.setVisibility(View.VISIBLE);
								login_register.setText("登录  /  注册");
								user_name.setText("");
								ToastUtil.showToast(getActivity(), "您还没登录");
							} else {
								intent = new Intent(getActivity(),Orderfo_GoodsActivity_1.class);
								startActivity(intent);
							}
						} else {
							ToastUtil.showToast(getActivity(), "网络异常");
						}
					}
				});
		come_login.setOnClickListener(new View.OnClickListener() {// 登录按钮

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								Login.class);
						startActivity(intent);
					}
				});

		person_sheZhi.setOnClickListener(new View.OnClickListener() {// 设置按钮

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(getActivity(),
								Setting.class);
						startActivity(intent);
					}
				});
		
		lianxi_kefu.setOnClickListener(new View.OnClickListener() {// 联系客服

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),
						Contact_ServiceActivity.class);
				startActivity(intent);
			}
		});
		

		person_shequ.setOnClickListener(new View.OnClickListener() {// 我的社区

					@Override
					public void onClick(View v) {
						if (HttpUtils_2.isNetWorkConn(getActivity())) {
							// Same gate as the home-order entry, leading to MyShequ.
							if (login_mark.length() == 0&& member_id.length() == 0) {
								Intent intent = new Intent(getActivity(),
										Login.class);
								startActivity(intent);
							} else if (login_sucess_mark.equals("0")) {
								Clear_ShareUtils.clear_info(getActivity());
								login_after.setVisibility(View.GONE);
								come_login.setVisibility(View.VISIBLE);
								login_register.setText("登录  /  注册");
								user_name.setText("");
								ToastUtil.showToast(getActivity(), "您还没登录");
							} else {
								Intent intent = new Intent(getActivity(),
										MyShequ.class);
								startActivity(intent);
							}
						} else {
							ToastUtil.showToast(getActivity(), "网络异常");
						}
					}
				});
		person_address.setOnClickListener(new View.OnClickListener() {// 服务地址

					@Override
					public void onClick(View v) {
						if (HttpUtils_2.isNetWorkConn(getActivity())) {
							// Same gate, leading to Serve_addressActivity.
							if (login_mark.length() == 0&& member_id.length() == 0) {
								Intent intent = new Intent(getActivity(),
										Login.class);
								startActivity(intent);
							} else if (login_sucess_mark.equals("0")) {
								Clear_ShareUtils.clear_info(getActivity());
								login_after.setVisibility(View.GONE);
								come_login.setVisibility(View.VISIBLE);
								login_register.setText("登录  /  注册");
								user_name.setText("");
								ToastUtil.showToast(getActivity(), "您还没登录");
							} else {
								Intent intent = new Intent(getActivity(),
										Serve_addressActivity.class);
								startActivity(intent);
							}
						} else {
							ToastUtil.showToast(getActivity(), "网络异常");
						}
					}
				});
		person_userback.setOnClickListener(new View.OnClickListener() {// 用户反馈

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								UsersFeedback.class);
						startActivity(intent);
					}
				});
		person_wodedingdan.setOnClickListener(new View.OnClickListener() {// 我的订单
					Intent intent;

					@Override
					public void onClick(View v) {
						if (HttpUtils_2.isNetWorkConn(getActivity())) {
							// Same gate, leading to Orderfo_GoodsActivity.
							if (login_mark.length() == 0&& member_id.length() == 0) {
								intent = new Intent(getActivity(),
										Login.class);
								startActivity(intent);
							} else if (login_sucess_mark.equals("0")) {
								Clear_ShareUtils.clear_info(getActivity());
								login_after.setVisibility(View.GONE);
								come_login.setVisibility(View.VISIBLE);
								login_register.setText("登录  /  注册");
								user_name.setText("");
								ToastUtil.showToast(getActivity(), "您还没登录");
							} else {
								intent = new Intent(getActivity(),
										Orderfo_GoodsActivity.class);
								startActivity(intent);
							}
						} else {
							ToastUtil.showToast(getActivity(), "网络异常");
						}
					}
				});
		person_shangjiadingdan.setOnClickListener(new View.OnClickListener() {// 商家订单
					Intent intent;

					@Override
					public void onClick(View v) {
						if (HttpUtils_2.isNetWorkConn(getActivity())) {
							// Same gate, leading to Business_ListOrder; the intent here is a local
							// variable that hides the field declared above.
							if (login_mark.length() == 0&& member_id.length() == 0) {
								intent = new Intent(getActivity(),
										Login.class);
								startActivity(intent);
							} else if (login_sucess_mark.equals("0")) {
								Clear_ShareUtils.clear_info(getActivity());
								login_after.setVisibility(View.GONE);
								come_login.setVisibility(View.VISIBLE);
								login_register.setText("登录  /  注册");
								user_name.setText("");
								ToastUtil.showToast(getActivity(), "您还没登录");
							} else {
								Intent intent = new Intent(getActivity(),
										Business_ListOrder.class);
								startActivity(intent);
							}
						} else {
							ToastUtil.showToast(getActivity(), "网络异常");
						}
					}
				});
		person_jifen.setOnClickListener(new View.OnClickListener() {// 社区宝积分

					@Override
					public void onClick(View v) {
						if (HttpUtils_2.isNetWorkConn(getActivity())) {
							// Same gate, leading to JiFenActivity.
							if (login_mark.length() == 0&& member_id.length() == 0) {
								Intent intent = new Intent(getActivity(),
										Login.class);
								startActivity(intent);
							} else if (login_sucess_mark.equals("0")) {
								Clear_ShareUtils.clear_info(getActivity());
								login_after.setVisibility(View.GONE);
								come_login.setVisibility(View.VISIBLE);
								login_register.setText("登录  /  注册");
								user_name.setText("");
								ToastUtil.showToast(getActivity(), "您还没登录");
							} else {
								Intent intent = new Intent(getActivity(),
										JiFenActivity.class);
								startActivity(intent);
							}
						} else {
							ToastUtil.showToast(getActivity(), "网络异常");
						}
					}
				});
		// Connectivity is checked here and again inside personInfo's worker thread.
		view.findViewById(R.id.login_after).setOnClickListener(// 头像
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (HttpUtils_2.isNetWorkConn(getActivity())) {
							personInfo();
						} else {
							ToastUtil.showToast(getActivity(), "网络异常");
						}

					}
				});

		// Shows the mask (what 0), builds a fresh popup with the share-grid listener, and anchors
		// it below the fragment's root view.
		view.findViewById(R.id.person_yaoqing).setOnClickListener(
				new View.OnClickListener() {// 邀请好友

					@Override
					public void onClick(View v) {
						setBackgroundBlack(all_choice_layout, 0);
						sharePopWindow = new SharePopWindow(getActivity());
						sharePopWindow
								.setOnItemClickListener(shareGridClickListener);
						sharePopWindow.showAsDropDown(view);
					}
				});
		// Tapping the mask hides it again (what 1).
		view.findViewById(R.id.all_choice_layout).setOnClickListener(
				new View.OnClickListener() {// 遮罩

					@Override
					public void onClick(View v) {
						setBackgroundBlack(all_choice_layout, 1);
					}
				});
	}

	/**
	 * 分享信息的gridview 监听器
	 */
	private AdapterView.OnItemClickListener shareGridClickListener = new AdapterView.OnItemClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The popup is dismissed before the share parameters are built.
			sharePopWindow.dissmiss();
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) parent
					.getItemAtPosition(position);// 这里是个hashmap,可以getItem 或则 parent.getItemAtPosition 都可以
			Platform.ShareParams sp = new Platform.ShareParams();
			// Title, text, URLs, image and site are filled into sp before it is handed over.
			setShareContent(sp);// 这里填充 分享的内容
			ShareContent myShare = new ShareContent(getActivity());
			myShare.setAsynRespListener(shareListener);
			// The grid position, not the item map, is passed to ShareContent together with the
			// filled params.
			myShare.shareContent(sp, position) ;// 这个把position唯一标识传过去
			// The mask is hidden once the share has been handed off.
			setBackgroundBlack(all_choice_layout, 1);
		}
	};

	/**
	 * 分享结果的回调监听器,目前不做处理
	 */
	private AsynRespListener shareListener = new AsynRespListener() {
		// Empty callback: the share result is received and ignored.
		public void onAsynResp(SparseArray<Object> respMsg) {

		}
	};

	/**
	 * 自定义的分享内容
	 * 
	 * @param oks
	 */

	private void setShareContent(Platform.ShareParams oks) {
		// Share as a webpage card: the same link serves as title URL, page URL and site URL, and
		// the site name comes from the app_name string resource.
		oks.setTitle("推荐一款社区生活服务的应用！");
		String tit = "http://a.app.qq.com/o/simple.jsp?pkgname=com.torlano.shequbao";
		oks.setTitleUrl(tit);
		oks.setText("社区宝是一款基于地理位置，以社区为中心的社区生活app。社区宝涵盖全国200多个城市，2000万商户。包含生活的方方面面。以构建“和谐社区，丰富社区生活”为使命，致力于中国智慧社区的建设。");
		oks.setShareType(Platform.SHARE_WEBPAGE);
		oks.setImageUrl("http://www.neighborhood.example/img/default.png");
		oks.setUrl(tit);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(tit);
	}

	/**
	 * 设置背景是否变黑
	 * 
	 * @param view
	 * @param what
	 */
	public void setBackgroundBlack(View view, int what) {
		// what 0 shows the view, what 1 hides it with GONE, and any other value leaves it
		// unchanged.
		switch (what) {
		case 0:
			view.setVisibility(View.VISIBLE);
			break;
		case 1:
			view.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Same thread and message pattern as Loading, but posts OK with the profile entity; a null or
	 * empty reply posts nothing, and a null entity is ignored by the handler.
	 */
	private void personInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(getActivity())) {
					String path = PATH + "member_id=" + member_id + "&login_mark="+login_mark;
					byte[] buff = HttpUtils_2.getHttpResult(path);
					if (buff != null && buff.length != 0) {
						String result = new String(buff, 0, buff.length);
						PersonInfo_Entity troublePhotos_list = ParseJSon
								.parseperson_Info(result);
						Message msg = Message.obtain();
						msg.obj = troublePhotos_list;
						msg.what = OK;
						handler.sendMessage(msg);
					}
				} else {
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}


}
