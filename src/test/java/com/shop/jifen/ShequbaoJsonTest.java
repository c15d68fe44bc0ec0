/*
 * Pins ShequbaoJson.IsSucess: only a reply whose sucess_id is 1 counts as success. A zero, a
 * missing key or a body that is not JSON each give false, and none of them throws.
 */
package com.shop.jifen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShequbaoJsonTest {
    @Test
    public void onlySucessIdOneIsSuccess() {
        assertTrue(ShequbaoJson.IsSucess("{\"sucess_id\":1,\"msg\":\"ok\"}"));
        assertFalse(ShequbaoJson.IsSucess("{\"sucess_id\":0}"));
        assertFalse(ShequbaoJson.IsSucess("{\"msg\":\"no key\"}"));
        assertFalse(ShequbaoJson.IsSucess("<html>not json</html>"));
    }
}
