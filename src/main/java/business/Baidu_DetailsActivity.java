/*
 * Shows a single shop on an embedded Baidu map and offers driving navigation to it through an
 * installed map app. onCreate reads the user's saved start point from shared preferences and the
 * shop's coordinates from the launching intent. It converts the shop point to Baidu coordinates,
 * centres and zooms the map on it and drops a marker. A click on tv_daoHang checks which of the
 * Baidu and Amap apps are installed and puts only those into a chooser dialog. The chosen entry
 * builds a navigation intent for that app. The MapView lifecycle is forwarded from the activity's
 * onResume, onPause and onDestroy.
 */
package business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import java.net.URISyntaxException;

import sql.SharedPreUtil;

import utils.CommonUtil;
import utils.ToastUtil;

/**
 * 商家地址
 *
 */
public class Baidu_DetailsActivity extends AutoLayoutActivity
{
    /**
     * mMapView is assigned in onCreate after setContentView, and the lifecycle overrides call it,
     * so those overrides rely on onCreate having completed.
     */
    MapView mMapView = null;
    BaiduMap mBaiduMap = null;
    /**
     * Raw shop coordinates taken from the intent extras. They are used unconverted in both
     * navigation URIs, while the map marker uses the converted point.
     */
    private double shop_lng;
    private double shop_lat;
    /**
     * Start point for the Baidu route, kept as strings exactly as stored in shared preferences.
     */
    private String first_lat;
    private String first_lng;
    /**
     * Labels shown in the chooser. This is a field because the dialog listener reads it to decide
     * which app each position means, and every tv_daoHang click rebuilds it before the dialog is
     * created.
     */
    private String[] lists;
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //在使用SDK各组件之前初始化context信息，传入ApplicationContext  
        //注意该方法要再setContentView方法之前实现 
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.baidu_details);

        mMapView = (MapView) findViewById(R.id.bmapView);
        // Both values fall back to an empty string when the preference was never saved, and that
        // value is then inserted into the Baidu origin as it stands.
        first_lat = SharedPreUtil.getString(getApplicationContext(), "first_lat",
                "");
        first_lng = SharedPreUtil.getString(getApplicationContext(), "first_lng",
                "");
        
        findViewById(R.id.iv_DiTu).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                finish();
            }
        });
        mBaiduMap = mMapView.getMap();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getDouble returns 0.0 when a key is absent. The caller Business_Details_Activity
        // always puts both keys, but before its data arrives they can still be 0.0.
        shop_lng = bundle.getDouble("shop_lng");
        shop_lat = bundle.getDouble("shop_lat");
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // LatLng takes latitude first, so shop_lat comes before shop_lng.
        LatLng point = new LatLng(shop_lat, shop_lng);
        // 将常用坐标转换成百度坐标  
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        // 待转换坐标  
        converter.coord(point);
        LatLng desLatLng = converter.convert();

        // Zoom and centre are applied as two separate status updates. The zoom goes first so the
        // later centring keeps level 16.
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(16);// 地图初始缩放级别  
        mBaiduMap.setMapStatus(status);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(desLatLng);
        mBaiduMap.setMapStatus(u);

        // 生成一个图标用来表示点  
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        // The marker is placed at the converted point, so it lines up with the centre set just
        // above.
        OverlayOptions option = new MarkerOptions().position(desLatLng).icon(
                bitmap);
        mBaiduMap.addOverlay(option);

    }

    /**
     * Handles clicks by view id. Only tv_daoHang does anything, and every other id falls through
     * to the default branch.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.tv_daoHang:// 自驾导航    
        {
            //分析手机中安装的软件（百度地图  高德地图）
            if (CommonUtil.getAppInfos(getApplicationContext(),
                    "com.baidu.BaiduMap") == true)
            {

                // Both apps installed gives {"百度地图", "高德地图"}, where position 0 means Baidu and
                // position 1 means Amap. Only one installed gives a one-element array holding just
                // that label.
                if (CommonUtil.getAppInfos(getApplicationContext(),
                        "com.autonavi.minimap") == true)
                {
                    lists = new String[]
                    { "百度地图", "高德地图" };
                }
                else
                {
                    lists = new String[]
                    { "百度地图" };

                }
            }
            else
            {
                if (CommonUtil.getAppInfos(getApplicationContext(),
                        "com.autonavi.minimap") == true)
                {
                    lists = new String[]
                    { "高德地图" };
                }
                else
                {
                    // With neither app installed the method returns before any dialog is built,
                    // and lists keeps the value from any earlier click.
                    ToastUtil.showToast(getApplicationContext(), "您手机还没有安装导航地图软件");
                    return;
                }
            }
            // A fresh builder is made on each click so that setItems always uses the array just
            // computed.
            builder = new AlertDialog.Builder(this);
            builder.setTitle("本地地图").setItems(lists,
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Position alone cannot pick the app. In a one-element list position 0
                            // may be either Baidu or Amap, so the length is checked first and the
                            // label is compared in the single-entry case. For example, with only
                            // Amap installed, lists is {"高德地图"}, which is 0, the length is 1, and
                            // the label matches the Amap branch.
                            if (lists.length == 2)
                            {
                                if (which == 0)
                                {
                                    Intent intent = null;
                                    try
                                    {
                                        // Intent.getIntent parses an intent URI. The part before
                                        // "#Intent;" is the data URI with origin, destination and
                                        // driving mode, and the part after it sets the bdapp
                                        // scheme and restricts the intent to the Baidu Maps
                                        // package.
                                        intent = Intent.getIntent("intent://map/direction?"
                                                + "origin=latlng:"
                                                + first_lat
                                                + ","
                                                + first_lng
                                                + "|name:我的位置&"
                                                + "destination=latlng:"
                                                + shop_lat
                                                + ","
                                                + shop_lng
                                                + "|商家店铺&"
                                                + "mode=driving&"
                                                + "region=商家店铺&"
                                                + "src=yourCompanyName|yourAppName"
                                                + "#Intent;"
                                                + "scheme=bdapp;"
                                                + "package=com.baidu.BaiduMap;"
                                                + "end");
                                    }
                                    catch (URISyntaxException e)
                                    {
                                        // A malformed URI only prints the stack trace, and
                                        // execution then reaches startActivity with whatever
                                        // intent holds.
                                        e.printStackTrace();
                                    }
                                    startActivity(intent);
                                }

                                else if (which == 1)
                                {
                                    // 启动高德地图导航
                                    Intent kk = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("androidamap://navi?sourceApplication="
                                                    + "商家店铺&" + "lat="
                                                    + shop_lat + "&lon="
                                                    + shop_lng + "&dev=1&style=2"));
                                    // setPackage keeps this VIEW intent from being resolved by any
                                    // other app that handles the androidamap scheme. The Amap URI
                                    // carries only the destination, not the saved start point.
                                    kk.setPackage("com.autonavi.minimap");
                                    startActivity(kk);
                                }
                            }
                            else if (lists.length == 1)
                            {
                                // In the one-entry case the branch is chosen by label text, so
                                // these literals must match the ones put into lists above.
                                if (lists[0].equals("百度地图"))
                                {

                                    Intent intent = null;
                                    try
                                    {
                                        // This URI is built the same way as in the two-app branch,
                                        // so a change to one must be repeated here.
                                        intent = Intent.getIntent("intent://map/direction?"
                                                + "origin=latlng:"
                                                + first_lat
                                                + ","
                                                + first_lng
                                                + "|name:我的位置&"
                                                + "destination=latlng:"
                                                + shop_lat
                                                + ","
                                                + shop_lng
                                                + "|商家店铺&"
                                                + "mode=driving&"
                                                + "region=商家店铺&"
                                                + "src=yourCompanyName|yourAppName"
                                                + "#Intent;"
                                                + "scheme=bdapp;"
                                                + "package=com.baidu.BaiduMap;"
                                                + "end");
                                    }
                                    catch (URISyntaxException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    startActivity(intent);
                                }
                                else if (lists[0].equals("高德地图"))
                                {

                                    // 启动高德地图导航
                                    Intent kk = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("androidamap://navi?sourceApplication="
                                                    + "商家店铺&" + "lat="
                                                    + shop_lat + "&lon="
                                                    + shop_lng + "&dev=1&style=2"));
                                    kk.setPackage("com.autonavi.minimap");
                                    startActivity(kk);
                                }
                            }
                        }
                    });
            // The dialog is created and shown at once, and whatever is chosen takes effect through
            // the listener above.
            AlertDialog aDialog = builder.create();
            aDialog.show();

            break;
        }

        default:
            break;
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理  
        mMapView.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理  
        mMapView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理  
        mMapView.onPause();
    }

}
