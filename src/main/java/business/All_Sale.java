/*
 * Fetches one JSON payload with an asynchronous HTTP POST and shows its entries in a ListView
 * through All_Sale_Adapter. onCreate inflates the layout, wires the close button in init, then
 * calls Loading. A progress dialog covers the request and is dismissed on both success and
 * failure.
 */
package business;

import adapters.All_Sale_Adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.All_Sale_Entity_01;
import entities.All_Sale_Entity_02;

import java.util.List;

import org.apache.http.Header;

import utils.LoadingUtils;
import utils.ParseJSon;

public class All_Sale extends AutoLayoutActivity
{
    private ListView all_listView;

    private ImageView im_finish;
    private All_Sale_Adapter adapter;

    private static final String PATH="http://community-app.example/shop/shop_class.php";

    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        setContentView(R.layout.all_sale);
        init();
        Loading();
    }

    /**
     * Must run after setContentView, because findViewById only searches the layout that is already
     * inflated.
     */
    private void init()
    {
        all_listView = (ListView) findViewById(R.id.all_listView);

        im_finish = (ImageView) findViewById(R.id.im_finish);
        im_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


    }

    /**
     * The progress dialog is shown before the request starts. AsyncHttpClient posts the handler
     * callbacks back to the thread that made the request, here the main thread, so both callbacks
     * can touch the views directly.
     */
    private void Loading()
    {
        LoadingUtils.startProgressDialog(this);
        AsyncHttpClient client=new AsyncHttpClient();
        client.post(PATH, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2)
            {
                // The response bytes are decoded with the platform default charset.
                String jsonString=new String(arg2);
                Log.i("TAGTAGTAG",jsonString.toString());
                LoadingUtils.stopProgressDialog();
                All_Sale_Entity_01 entity_01 = ParseJSon.parseAll_Sale_Entity_01(jsonString);
                List<All_Sale_Entity_02> list = entity_01.getList();
               // The adapter is attached only when the parsed entity carries a list. Otherwise the
               // ListView stays empty.
               if(list!=null){
                   adapter=new All_Sale_Adapter(All_Sale.this, list);
                   all_listView.setAdapter(adapter);
               }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3)
            {
                // On failure only the dialog is dismissed. The list stays empty and the user is
                // not told anything.
                LoadingUtils.stopProgressDialog();
            }
        });
    }
}
