/*
 * Checks that the id holders LayoutIds, ViewIds, StringRes2 and ColorRes carry the generated R
 * values: sys_header is inflated through LayoutIds and its title found as a TextView through
 * ViewIds, then each id is compared with R.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void layoutAndViewIdsMatchTheResources() {
        View header = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(LayoutIds.sys_header, null);
        assertTrue(header.findViewById(ViewIds.sys_header_title) instanceof TextView);
        assertEquals(R.layout.sys_header, LayoutIds.sys_header);
        assertEquals(R.string.que_ding, StringRes2.que_ding);
        assertEquals(R.color.color_0083ff, ColorRes.color_0083ff);
    }
}
