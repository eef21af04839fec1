package myview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinix.CollegeLocationActivity;
import com.evvinix.R;
import com.evvinix.WishTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rainbow chart: the default image before locating, then the groups around the rank, paged both ways. */
@RunWith(RobolectricTestRunner.class)
public class RainbowJobsTest extends WishTest {

    private static String name(LinearLayout groups, int i) {
        return ((TextView) groups.getChildAt(i).findViewById(R.id.name)).getText().toString();
    }

    /** Taps an arrow and waits for the page it brings (first group's name), or for the end toast when last is null. */
    private static void page(View arrow, LinearLayout groups, String first) {
        ShadowToast.reset();
        arrow.performClick();
        if (first == null) {
            waitFor(() -> "没有更多高校了".equals(ShadowToast.getTextOfLatestToast()));
        } else {
            waitFor(() -> first.equals(name(groups, 0)));
        }
    }

    @Test
    public void defaultImageUntilLocatedThenPagesLeftAndRightToTheEnds() {
        logInByPhone();
        View tab = wishTab();
        View toLocation = tab.findViewById(R.id.rainbow).findViewById(R.id.to_location);
        waitFor(() -> toLocation.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.rainbow_container).getVisibility());
        Intent intent = tapOpens(toLocation, CollegeLocationActivity.class);
        assertEquals("2", intent.getStringExtra("type"));

        CollegeLocationActivity screen = Robolectric.buildActivity(CollegeLocationActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.score)).setText("560");
        screen.findViewById(R.id.to_rainbow).performClick();
        waitFor(() -> "已生成该定位彩虹图".equals(ShadowToast.getTextOfLatestToast()));
        LinearLayout groups = screen.findViewById(R.id.college_group);
        waitFor(() -> groups.getChildCount() > 0);
        assertEquals("上海大学(01)", name(groups, 0));
        View left = screen.findViewById(R.id.left);
        View right = screen.findViewById(R.id.right);
        // left: the easier groups (larger ranks), then the end
        page(left, groups, "上海大学(03)");
        assertEquals(4, groups.getChildCount());
        page(left, groups, null);
        // right: back to the rank's block, then the harder groups, 综评 included here, then the end
        page(right, groups, "上海大学(01)");
        page(right, groups, "南京大学(01)");
        assertEquals("综评批次-复旦大学(综评)", name(groups, 4));
        page(right, groups, null);
        assertEquals("南京大学(01)", name(groups, 0));
    }
}
