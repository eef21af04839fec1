/*
 * Checks how Gson fills ResponseMessage: a reply without a status field reads as true, and an
 * explicit false is kept along with its message.
 */
package bean.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Every server call is read through ResponseMessage: a reply without status counts as a success. */
@RunWith(RobolectricTestRunner.class)
public class ResponseMessageTest {

    @Test
    public void statusDefaultsToTrueAndAnExplicitFalseStays() {
        Gson gson = new Gson();
        // The TypeToken subclass carries the full generic type, so object is parsed as a List of
        // two strings.
        ResponseMessage<List<String>> ok = gson.fromJson("{\"object\":[\"a\",\"b\"]}",
                new TypeToken<ResponseMessage<List<String>>>() { }.getType());
        assertTrue(ok.getStatus());
        assertEquals(2, ok.getObject().size());

        // The raw class is enough here because only status and message are read.
        ResponseMessage<?> failed = gson.fromJson("{\"status\":false,\"message\":\"账号或密码错误\"}", ResponseMessage.class);
        assertFalse(failed.getStatus());
        assertEquals("账号或密码错误", failed.getMessage());
    }
}
