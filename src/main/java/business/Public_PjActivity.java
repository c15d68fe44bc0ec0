/*
 * Lets a signed-in user publish a review of one shop: four rating bars give whole-star scores, an
 * edit text gives the review text, and a grid shows pictures taken from the static lists
 * Bimp.imageItem (bitmaps, with a placeholder tile last) and Bimp.imageDir (file paths in the same
 * order). Pictures come from the camera, the album screen or a crop result; onActivityResult
 * inserts each bitmap just before the placeholder and appends its path. Publishing posts the
 * ratings, the text and the first picture, then the inner message class posts each remaining
 * picture, one request at a time, under the returned review id. When that finishes, asynListener
 * clears both shared lists and closes the screen, because those lists outlive the activity.
 */
package business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.torlano.appview.Adapter.Adapter_GridView_DynAddView;
import com.torlano.listener.AsynRespListener;
import com.torlano.listener.MyItemClickListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.album.Bimp;
import com.torlano.shequbao.activity.album.ShowPicActivity;
import com.torlano.shequbao.activity.witlife.SelectPicPopWindow;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.utils.BitMapUtils;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.AsynRestClient;

import custom.auto_layout.AutoLayoutActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.Login;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sql.SharedPreUtils;

/**
 * 功能：发布评价
 */
public class Public_PjActivity extends AutoLayoutActivity implements OnRatingBarChangeListener,OnClickListener{

	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTOZOOM = 2;
	/**
	 * Request code for the crop activity; onActivityResult reads the cropped bitmap when a result
	 * comes back under this code.
	 */
	public static final int PHOTORESOULT = 3;

	//************************** 声明变量start*********************************
    
    private View rootView;
    /**
     * Overall, price, environment and service bars, in that order; onRatingChanged tells them
     * apart by reference.
     */
    private  RatingBar room_ratingbar,room_ratingbar1,room_ratingbar2,room_ratingbar3;
    private TextView tv_star,tv_star1,tv_star2,tv_star3,textView1;
    private String shop_id;
    private ImageView im_shop_fb;
    /**
     * Every score starts at 5, so a bar the user never touches is still sent as 5 in sendData.
     */
    private int all_rating=5;
    private int price_rating=5;
    private int environment_rating=5;
    private int service_rating=5;
    private EditText tv_pj_ms;
    /**
     * pj_ms is read from the edit text only when publish is tapped; isSuccess keeps the flag from
     * the latest server response.
     */
    private String pj_ms,isSuccess;
    private String shop_name;
    /**
     * Read from shared preferences in init and sent with the first post; the picture posts use
     * myApp.userInfo instead.
     */
    private String member_id,login_mark;
    protected AidApplication myApp;
    /**
     * Target file for the camera, set before capture and read in onActivityResult; that callback
     * runs before onResume, which resets it to null, so the path is read before the reset.
     */
    private String pathImage = null;
    private GridView   gridNotePic;
	private   SelectPicPopWindow  picPopWindow;
	private BaseViewGroup  myViewGroup;
	private String review_id;
	InputMethodManager inputManager; 
	/**
	 * Insertion index for the next picture in Bimp.imageItem, kept equal to the number of real
	 * pictures so new ones land before the trailing placeholder. Adding increments it and removing
	 * sets it to the number of pictures left.
	 */
	int totalcount  = 0;
	/***用于刷新图片***/
	private Adapter_GridView_DynAddView  simpleAdapter;
	private boolean isAdd = false;
	/**
	 * Last bitmap added to the grid; onDestroy recycles it only if the shared list no longer holds
	 * it.
	 */
	Bitmap photoimage;
      /**是否通过相机拍照添加图片**/
     boolean isTakePhoto=false;
	/**选择图片界面**/
	private LinearLayout all_choice_layout = null;
	
	/*****调用系统照相机  返回码 *****/
	private final int REQUEST_CODE_CAPTURE_CAMEIA = 118;
	/****调用从本地选择相片的 返回码****/
	private final int REQUEST_CODE_PICK_IMAGE = 115;
	//************************** 声明变量end*********************************


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.publish_pj, null);
        setContentView(rootView);
        // The order matters: init needs the content view, initView creates picPopWindow before
        // initListener uses it, and initAdapter needs gridNotePic and inputManager from the
        // earlier steps.
        init();
        initView(rootView);
        initListener(rootView);
        initData(rootView);
        initAdapter();
        // The activity itself handles all four bars.
        room_ratingbar.setOnRatingBarChangeListener(this);
        room_ratingbar1.setOnRatingBarChangeListener(this);
        room_ratingbar2.setOnRatingBarChangeListener(this);
        room_ratingbar3.setOnRatingBarChangeListener(this);

	}
	
	private void initAdapter() {
		 // The adapter wraps the shared list itself, so a change to Bimp.imageItem shows once
		 // notifyDataSetChanged is called.
		 simpleAdapter = new Adapter_GridView_DynAddView(Public_PjActivity.this, 	Bimp.imageItem);
		 gridNotePic.setAdapter(simpleAdapter);
		 gridNotePic.setOnItemClickListener(new OnItemClickListener() {
              @Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Hides the keyboard before a dialog or popup appears.
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);				
				
				// Pictures sit before one placeholder, so ten entries mean nine pictures with the
				// placeholder at index 9: tapping 9 shows the limit toast, and tapping 0 to 8
				// offers removal.
				if(Bimp.imageItem.size() == 10 ){ //最后一张为默认图片
					if(position == Bimp.imageItem.size()-1){
						 Toast.makeText(Public_PjActivity.this, "图片数9张已满", 
								 Toast.LENGTH_SHORT).show();
					}else{
						  /*****删除对应图片的dialog*******/
						   dialog(position);
					  }
				 }else if(position == Bimp.imageItem.size()-1){
						/******************调用选择图片的popWindows***************************************** ********/
						setBackgroundBlack(all_choice_layout, 0);
						// 实例化SelectPicPopupWindow
						picPopWindow = new SelectPicPopWindow( Public_PjActivity.this);
						// A new popup is built on each tap, so it needs the listener again.
						picPopWindow.setMyItemClickListener(itemClickListener);
						picPopWindow.showAsDropDown(rootView);
				}else{
					/*****删除对应图片的dialog*******/
					   dialog(position);
				} 
			}
		});
	}

	/******************************************动态设置初始化数据start************************************/
	private void initData(View rootView) {
		 // myApp is needed later by onClick for the login check.
		 myApp =(AidApplication)getApplication();
		 // The placeholder is added only to an empty list, so pictures left over from an earlier
		 // visit keep their single placeholder.
		 if(Bimp.imageItem.size()==0) {
			Bitmap   bmp = BitmapFactory.decodeResource(getResources(), R.drawable.picture);
			Bimp.imageItem.add(bmp);
		}
	}
	/******************************************动态设置初始化数据end************************************/
	/********************************动态设置监听事件start***********************************/
	private void initListener(View rootView) {
		im_shop_fb.setOnClickListener(this);
		// picPopWindow was created in initView, which must run first or this line fails.
		picPopWindow.setMyItemClickListener(itemClickListener);
		// inputManager is used by the grid click handler to hide the keyboard.
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	/********************************动态设置监听事件end***********************************/
	/***************************************动态设置view控件属性start**************************************/
	private void initView(View rootView) {
		
	   myViewGroup = new BaseViewGroup(this);
       // The view group is handed to the message in sendData, which stores the review id in it
       // under tv_note_id.
       myViewGroup.addArrayViewGroup((ViewGroup) rootView);
		
		gridNotePic = (GridView) findViewById(R.id.gv_note_pic);
		picPopWindow = new SelectPicPopWindow(this);
	}
	/**************************************动态设置view控件属性end**************************************/
	/*****************************************控件灵活性设计start****************************************/
	 
	private void init() {
		room_ratingbar = (RatingBar)findViewById(R.id.room_ratingbar);
		room_ratingbar1=(RatingBar)findViewById(R.id.room_ratingbar1);
		room_ratingbar2=(RatingBar)findViewById(R.id.room_ratingbar2);
		room_ratingbar3=(RatingBar)findViewById(R.id.room_ratingbar3);
		tv_star=(TextView)findViewById(R.id.tv_star);
		tv_star1=(TextView)findViewById(R.id.tv_star1);
		tv_star2=(TextView)findViewById(R.id.tv_star2);
		tv_star3=(TextView)findViewById(R.id.tv_star3);
		im_shop_fb=(ImageView)findViewById(R.id.im_shop_fb);
		tv_pj_ms=(EditText)findViewById(R.id.tv_pj_ms);
		textView1=(TextView)findViewById(R.id.textView1);
		all_choice_layout = (LinearLayout) findViewById(R.id.all_choice_layout);
		findViewById(R.id.comeBack).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears both static lists so the next visit starts with no pictures.
				Bimp.imageItem.clear();
				Bimp.imageDir.clear();
				finish();
			}
		});
		
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// The activity must be started with extras holding shop_id and shop_name; getExtras
		// returns null when an intent has none.
		shop_id=bundle.getString("shop_id");
		shop_name=bundle.getString("shop_name");

		member_id = SharedPreUtils.getString(getBaseContext(), "member_id", "");
		login_mark = SharedPreUtils.getString(getBaseContext(), "login_mark", "");
		textView1.setText(shop_name);
		all_choice_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the overlay hides it.
				setBackgroundBlack(all_choice_layout, 1);
			}
		});
	}
	/***************************************控件灵活性设置end**************************************/
	/***************************************接口回调设计start***********************************/

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
		if(ratingBar.equals(room_ratingbar)){
			ratingBar.getNumStars();
			// Math.round turns half stars into whole scores. For example, 3.5 becomes 4 and shows
			// "4星".
			all_rating=Math.round(rating);
			tv_star.setText(all_rating+ "星");
		}
		
		if(ratingBar.equals(room_ratingbar1)){
			ratingBar.getNumStars();
			price_rating=Math.round(rating);
			// Scores 1 to 4 map to the four lower labels; any other rounded value gets the last
			// label. The same mapping repeats for the next two bars.
			if(price_rating==1){
				tv_star1.setText("差");
			}else if(price_rating==2){
				tv_star1.setText("一般");
			}else if(price_rating==3){
				tv_star1.setText("好");
			}else if(price_rating==4){
				tv_star1.setText("很好");
			}else{
				tv_star1.setText("非常好");
			}
		}
		
		if(ratingBar.equals(room_ratingbar2)){
			ratingBar.getNumStars();
			environment_rating=Math.round(rating);
			if(environment_rating==1){
				tv_star2.setText("差");
			}else if(environment_rating==2){
				tv_star2.setText("一般");
			}else if(environment_rating==3){
				tv_star2.setText("好");
			}else if(environment_rating==4){
				tv_star2.setText("很好");
			}else{
				tv_star2.setText("非常好");
			}
		}
		
		if(ratingBar.equals(room_ratingbar3)){
			ratingBar.getNumStars();
			service_rating=Math.round(rating);
			if(service_rating==1){
				tv_star3.setText("差");
			}else if(service_rating==2){
				tv_star3.setText("一般");
			}else if(service_rating==3){
				tv_star3.setText("好");
			}else if(service_rating==4){
				tv_star3.setText("很好");
			}else{
				tv_star3.setText("非常好");
			}
		}
	}
	
    public String saveBitmap(Bitmap mBitmap) {    
        // The name uses totalcount, the insertion index. For example, index 2 gives face2.jpg, so
        // a later picture at that index reuses the name.
        pathImage = Environment.getExternalStorageDirectory()  
                        + File.separator + "face" + totalcount+".jpg";    
        File f = new File(pathImage);    
        try {    
            // createNewFile returns false when the file already exists; FileOutputStream still
            // truncates it before writing.
            f.createNewFile();    
            FileOutputStream fOut = new FileOutputStream(f);    
            // Written at JPEG quality 100. I/O errors are only printed, and the path is returned
            // either way.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);    
            fOut.flush();    
            fOut.close();    
        } catch (FileNotFoundException e) {    
            e.printStackTrace();    
        } catch (IOException e) {    
            e.printStackTrace();    
        }    
        return f.getPath();    
    }
    
    
    /**截取图片**/
    public void startPhotoZoom(Uri uri) {  
        // Asks for a 1:1 crop scaled to 256 by 256. With return-data set, the bitmap comes back
        // inline in the "data" extra, which the PHOTORESOULT case reads.
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("outputX", 256);  
        intent.putExtra("outputY", 256);  
        intent.putExtra("return-data", true);  
        startActivityForResult(intent, PHOTORESOULT);  
    } 
    
   
    /**
     * Removes the picture at the grid position after confirmation and sets the insertion index
     * to the number of pictures left. The matching path in imageDir is removed as well.
     */
    protected void dialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Public_PjActivity.this);
		builder.setMessage("确认移除已添加图片吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Bimp.imageItem.remove(position);
				// Paths are removed at the same index because both lists hold pictures in the same
				// order; the bounds check keeps a position with no path from being removed.
				if (position < Bimp.imageDir.size()) {
					Bimp.imageDir.remove(position);
				}
				// Subtracting one leaves the placeholder out of the count. For example, with three
				// pictures plus the placeholder, removing one leaves size 3 and an index of 2.
				totalcount = Bimp.imageItem.size() - 1;
				simpleAdapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
    
   
    
    /**设置选择图片界面是否显示**/
    public void  setBackgroundBlack(View view , int what){
    	// 0 shows the view, 1 hides it, and any other value leaves it as it is.
    	switch (what) {
		case 0:
			view.setVisibility(View.VISIBLE);
			break;
		case 1:
			view.setVisibility(View.GONE);
			break;
		default:
			break;
		}
    }
    
    
	/*
	 * OnActivityResult 返回数据处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored completely, including the super call.
		if (resultCode == RESULT_OK) {
			if (resultCode == 201  && data !=null) {
				isAdd = data.getBooleanExtra("isAdd", false);
			}
			switch (requestCode) {

			// 打开系统相册获取图片返回数据处理
			case REQUEST_CODE_PICK_IMAGE:
				isTakePhoto=false;
				 // The picked image's URI goes to the crop screen, and its result comes back under
				 // PHOTORESOULT.
				 startPhotoZoom(data.getData());    
				break;

			// 调用系统相机拍照返回数据处理
			case REQUEST_CODE_CAPTURE_CAMEIA:
				isTakePhoto=true;
				
				Log.i("SEW", "相机" + pathImage);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The camera wrote its photo to pathImage through EXTRA_OUTPUT, so the bitmap is
				// built from that file.
				photoimage = BitMapUtils.compressImageNew(pathImage,100,baos);

				Bimp.imageDir.add(pathImage);
				// The path is appended but the bitmap goes in at totalcount, just before the
				// placeholder. For example, with two pictures the new one goes to index 2 and the
				// placeholder moves to 3.
				Bimp.imageItem.add(totalcount, photoimage);
				// Tells onResume to refresh the grid, which runs right after this callback.
				Bimp.act_bool=true;
				totalcount++;
				break;
			case PHOTORESOULT:    
                    Bundle extras = data.getExtras();    
                    if (extras != null) {    
                             // The crop screen returns the bitmap inline because return-data was
                             // set in startPhotoZoom.
                             photoimage = (Bitmap) extras.getParcelable("data");    
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();    
                             photoimage.compress(Bitmap.CompressFormat.JPEG, 50, stream);    
                    }    
                    
                   // The upload reads files by path, so the crop is saved to disk, and the grid
                   // shows the bitmap decoded back from that file.
                   pathImage = saveBitmap(photoimage);    
                   Bimp.imageDir.add(pathImage);
      				Bitmap   addbmp = BitmapFactory.decodeFile(pathImage);
      				Bimp.imageItem.add(totalcount, addbmp);
      				totalcount++;
                    break;    
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	


	@Override
	protected void onResume() {
		super.onResume();
 
		// Refreshes the grid when the flag shows a picture was added, whether by the camera here
		// or by the album screen.
		if(Bimp.act_bool){
			simpleAdapter.notifyDataSetChanged();
		}
		 pathImage=null;
		if(isTakePhoto){
		    Log.i("CWS", "isAdd = "+isAdd);
		}
		isAdd=false;
 
	}

	@Override
	protected void onDestroy() {
		// The static list may still draw this bitmap after the activity ends, so it is recycled
		// only when the list no longer holds it.
		if (photoimage != null && !Bimp.imageItem.contains(photoimage)) {
			photoimage.recycle();
			photoimage = null;
		}
		super.onDestroy();
	}


   /* 
     * 选择图片或拍照界面按钮具体实现 
     */  
	
   MyItemClickListener   itemClickListener = new MyItemClickListener() {
     
           @Override
		public void onMyItemClickListener(int rid) {

                /**隐藏选择图片界面**/
                setBackgroundBlack(all_choice_layout, 1);
                switch (rid) {

                case R.id.bt_photo:
                	// The album screen is started without a request code; when it returns,
                	// onResume refreshes the grid through Bimp.act_bool.
                	Intent intent = new Intent(Public_PjActivity.this,ShowPicActivity.class);
            		startActivity(intent);
                    break;

                case R.id.bt_camera:
                	
                	 // The camera is used only when external storage is mounted; otherwise a toast
                	 // asks for an SD card.
                	 if (Environment.getExternalStorageState().equals(
             				Environment.MEDIA_MOUNTED)) {
             			Intent getImageByCamera = new Intent(
             					"android.media.action.IMAGE_CAPTURE");
             			String out_file_path = AidApplication.SAVED_IMAGE_DIR_PATH;
             			File dir = new File(out_file_path);
             			if (!dir.exists()) {
             				dir.mkdirs();
             			}
             			Log.i("CWS", "pathImage = "+pathImage);
             			// Millisecond timestamps give each capture its own file name; the path is
             			// kept for onActivityResult.
             			pathImage = AidApplication.SAVED_IMAGE_DIR_PATH
            					       + File.separator +System.currentTimeMillis()+".jpg" ;
             			getImageByCamera.putExtra(
             					MediaStore.EXTRA_OUTPUT,
             					Uri.fromFile(new File(pathImage)));
             			getImageByCamera.putExtra(
             					MediaStore.EXTRA_VIDEO_QUALITY, 1);
             			startActivityForResult(getImageByCamera,
             					REQUEST_CODE_CAPTURE_CAMEIA);
             		} else {
             			Toast.makeText(Public_PjActivity.this, "请确认已经插入SD卡",Toast.LENGTH_LONG).show();
             		}
                    break;

                case R.id.bt_diss:
                	 setBackgroundBlack(all_choice_layout, 1);
                    break;
                }
            }
    };
	


	//================================网络请求start=========================
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.im_shop_fb:
				// With no login mark, the login screen opens and this screen closes, leaving the
				// picked pictures in the static lists.
				if(myApp.userInfo.getLoginMark().equals("")) {
					Intent intent = new Intent(this, Login.class);
					startActivity(intent);
					finish();
				} else {
					pj_ms=tv_pj_ms.getText().toString();
					MessageWriteNote_1 myReciever = new MessageWriteNote_1(Public_PjActivity.this);
					// Passes the static path list itself; the message reads it by index while it
					// uploads.
					myReciever.setImageStreamArray(Bimp.imageDir);
					// 回调处理
					myReciever.setUserInfo(myApp.userInfo);
					myReciever.setAsynRespListener(asynListener);
					// The BaseViewGroup overload starts the chain; the RequestParams overload does
					// nothing.
					myReciever.sendData(myViewGroup);
				}
				break;
			default:
				break;
			}
		}

		AsynRespListener asynListener = new AsynRespListener() {
	        @Override
	        public void onAsynResp(SparseArray<Object> respMsg) {
	        	// A null response means the server reply could not be parsed, so nothing happens
	        	// and the screen stays open.
	        	if (respMsg == null) {
	        		return;
	        	}
	        	// Flag "1" means the review and all its pictures went up. Any other flag shows the
	        	// server message and opens the login screen. Both paths clear the static lists and
	        	// close this screen.
	        	if (respMsg.get(R.id.tv_success_flag).equals("1")) {

	        		Bimp.imageItem.clear();
	        		Bimp.imageDir.clear();
			
                	finish();
	        	}else{
	        		Toast.makeText(Public_PjActivity.this,
	        				respMsg.get(R.id.tv_resp_msg).toString(), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(Public_PjActivity.this, Login.class);
					startActivity(intent);

	        		Bimp.imageItem.clear();
	        		Bimp.imageDir.clear();

					finish();
	        	}
	        }
	    };
		
		/**
		 * Posts a review, then its pictures one request at a time, counting uploads with
		 * currFileIndex and sharing one params object. Because that object is reused, each picture
		 * post also carries the rating and text fields from the first post, while keys that are
		 * put again take their new values.
		 */
		public class MessageWriteNote_1 extends AbstractMessage {

			private static final long serialVersionUID = -7030163202823888167L;
			private AsynRestClient restClient = new AsynRestClient();
			private String mySendUrl = "https://api.reviews.example/shop/shop_review_add_an.php";
			private String mySendImageUrl = "https://api.reviews.example/shop/shop_review_add_images_an.php";
			private RequestParams params = new RequestParams();
			private AsynRespListener listener;
			private SparseArray<Object> respMsg = new SparseArray<Object>();  
			private BaseViewGroup selfViewGroup;
			
			private List<String> imagefileList;
			private int fileSize;
			/**
			 * Index of the picture sent most recently; the first post always sends index 0.
			 */
			private int currFileIndex = 0;

			public MessageWriteNote_1(Context context) {
				this.context = context;
			}

			@Override
			public void setAsynRespListener(AsynRespListener listener) {
				this.listener = listener;
			}

			public void setImageStreamArray(List<String>    imageFileArray) {
				this.imagefileList = imageFileArray;
			}

			@Override
			public void sendData(RequestParams params) {
				
			}

			@Override
			public void sendData(BaseViewGroup msgData) {
				selfViewGroup = msgData;
				
				params.put("member_id", member_id);
				params.put("login_mark", login_mark);
				params.put("all_rating", all_rating);
				params.put("price_rating", price_rating);
				params.put("environment_rating", environment_rating);
				params.put("service_rating", service_rating);
				params.put("shop_id", shop_id);
				params.put("is_ni", "0");
				params.put("ave_price", "0");
				params.put("content", pj_ms);
				String strContentType = "image/jpeg";
				
				// The first picture rides on the review post itself, and you_image tells the
				// server whether any picture is attached.
				if(imagefileList.size()>0) {
					fileSize = imagefileList.size();
					currFileIndex = 0;
					try {
						params.put(
						              "review_images", 
						              new File(imagefileList.get(0)), 
						              strContentType);
						params.put("you_image", "1");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					params.put("you_image", "0");
					params.put("review_images", "");
				}
				
				// The dialog is closed only on a failure or a parse error, not on success.
				startProgressDialog();
				restClient.post(mySendUrl, params, jsonCallback);
			}
			
			/**
			 * Sends the picture at currFileIndex with the review id that receiveData stored in the
			 * view group.
			 */
			public void sendImageFile() {
				params.put("member_id", userInfo.getUserId());
				params.put("login_mark", userInfo.getLoginMark());
				params.put("shop_id", shop_id);
				// Filled in by receiveData from the previous response's review_id.
				params.put("review_id", selfViewGroup.getChildValue(R.id.tv_note_id));
				
				String strContentType = "image/jpeg";
				try {
					params.put(
					              "review_images", 
					              new File(imagefileList.get(currFileIndex)), 
					              strContentType);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				
				restClient.post(mySendImageUrl, params, jsonCallback);
			}
			

			@Override
			public void receiveData(String responseString) {
			}

			@Override
			public void receiveData(JSONObject responseJSON) {
				try {

					// Every response, both the review post and each picture post, comes through
					// here.
					isSuccess = responseJSON.getString("sucess_id");
					respMsg.put(R.id.tv_success_flag, isSuccess);
					if (isSuccess.equals("1")) {
						selfViewGroup.setChildValueOnly(
								R.id.tv_note_id,
								responseJSON.getString("review_id"));
						// For example, with three pictures the first post sends 0; successes then
						// send 1 and 2, and at 3 the chain reports. With no pictures fileSize
						// stays 0, so the first success reports at once.
						currFileIndex++;
						if(fileSize>0 && currFileIndex<fileSize) {
							sendImageFile();
						} else {
							respMsg.put(
									R.id.tv_note_id, 
									responseJSON.getString("review_id"));
							listener.onAsynResp(respMsg);
						}
					} else {
						// If either key is missing, getString throws, and the catch reports null
						// instead of the server message.
						respMsg.put(
								R.id.tv_note_id, 
								responseJSON.getString("review_id"));
						respMsg.put(
								R.id.tv_resp_msg, 
								responseJSON.getString("sucess_message"));
						listener.onAsynResp(respMsg);
					}

				} catch (JSONException e) {
					// On a parse error the listener gets null, which it ignores.
					stopProgressDialog();
					listener.onAsynResp(null);
				}
			}

			@Override
			public void receiveData(JSONArray responseJSONArray) {

			}

			@Override
			public void myFailure(int statusCode, Header[] headers,
					Throwable throwable, String json) {
				// Network failures only close the dialog; the listener is not called, so the
				// screen stays open with its pictures.
				stopProgressDialog();
			}

			@Override
			public void myFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject json) {
				stopProgressDialog();
			}

			@Override
			public void myFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONArray json) {
				stopProgressDialog();
			}

		}
/*****************************************网络请求end****************************************/
		
		
	
}
