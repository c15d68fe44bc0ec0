/*
 * Declares an empty support-library Fragment with no views or behaviour.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.support.v4.app.Fragment;

public class ShoppingMallThird extends Fragment{

}
