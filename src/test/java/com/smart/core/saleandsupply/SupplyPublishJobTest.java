/*
 * Publishes a supply listing as a logged-in user on a fixed 360×780dp screen. The test grants
 * every permission the flow asks for and gives a GPS fix at 29.5, 106.5. It picks the second of
 * two classes, adds a thumbnail and one attachment from the album picker, sets the address through
 * BDMapActivity, fills the form and uploads. Once the screen finishes, it finds the stored row by
 * name and checks class id 2, the typed address, the simulated coordinates and two files, the
 * second under /uploads/.
 */
package com.smart.core.saleandsupply;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.cmsserver.CmsServer;
import com.smart.core.xwmcenter.BDMapActivity;
import com.smart.heishui.R;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SupplyPublishJobTest {

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void publishAListingWithPicturesAndPlace() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.5);
        here.setLongitude(106.5);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This simulated fix is what the stored latitude and longitude are compared against at the
        // end, 29.5 and 106.5 within 1e-6.
        shadowOf(lm).simulateLocation(here);

        Activity list = start(SupplyActivity.class, module(17, "", "供求信息"));
        tap(list.findViewById(R.id.live_share));
        Activity up = start(SupplyUploadActivity.class, next(list));
        MaterialSpinner classes = up.findViewById(R.id.supply_class);
        // The test waits until the spinner holds both classes, because selecting earlier would hit
        // an empty list. Index 1 is stored as class id "2".
        assertTrue(waitFor(() -> classes.getItems() != null && classes.getItems().size() == 2, 10000));
        classes.setSelectedIndex(1);

        // 缩略图与附件都从相册选取：手指点在缩略图框里的字上
        View root = up.getWindow().getDecorView();
        touch(root, findText(root, "缩略图"));
        // Peeking leaves the started intent in the shadow's queue. The map step below, by
        // contrast, takes its intent out with getNextStartedActivityForResult.
        assertEquals("a touch on 缩略图 opens the thumbnail picker", BoxingActivity.class.getName(), shadowOf(up).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        pick(up, "pic.png");
        RecyclerView grid = up.findViewById(R.id.recycle_supply);
        items(grid);
        // The first cell's tv_img opens a dialog whose album button starts the picker again, which
        // gives the second attachment counted below.
        tap(grid.getChildAt(0).findViewById(R.id.tv_img));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        pick(up, "pic.png");
        assertEquals(2, grid.getAdapter().getItemCount());
        // 表单紧跟在附件格子下面，中间没有空白
        followsRows(grid, up.findViewById(R.id.supply_defaultimg));

        tap(up.findViewById(R.id.supply_address));
        // The request intent is kept so the map screen's result can be delivered back to the
        // upload screen against it.
        ShadowActivity.IntentForResult place = shadowOf(up).getNextStartedActivityForResult();
        assertEquals(BDMapActivity.class.getName(), place.intent.getComponent().getClassName());
        Activity map = start(BDMapActivity.class, place.intent);
        ((EditText) map.findViewById(R.id.map_address)).setText("东街 8 号");
        tap(map.findViewById(R.id.map_ok));
        // The map screen was started by the test, not by the upload activity, so its result code
        // and intent, carrying the typed address, are handed to the upload activity by hand.
        shadowOf(up).receiveResult(place.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        ((EditText) up.findViewById(R.id.supply_name)).setText("旧书桌");
        ((EditText) up.findViewById(R.id.supply_count)).setText("1");
        ((EditText) up.findViewById(R.id.supply_people)).setText("李女士");
        ((EditText) up.findViewById(R.id.supply_phone)).setText("13900000021");
        ((EditText) up.findViewById(R.id.supply_des)).setText("实木书桌，九成新");
        tap(up.findViewById(R.id.supply_upload));
        // The test takes the screen finishing as the end of the upload, and reads the server table
        // only after that.
        assertTrue(waitFor(up::isFinishing, 10000));

        JsonObject o = null;
        // Later matches overwrite earlier ones, so o ends as the last row named 旧书桌, or null if
        // none was stored.
        for (JsonObject s : srv.table("supplies")) if ("旧书桌".equals(s.get("name").getAsString())) o = s;
        assertNotNull(o);
        assertEquals("2", o.get("classid").getAsString());
        assertEquals("东街 8 号", o.get("address").getAsString());
        assertEquals(29.5, Double.parseDouble(o.get("latitude").getAsString()), 1e-6);
        assertEquals(106.5, Double.parseDouble(o.get("longitude").getAsString()), 1e-6);
        assertEquals(2, o.getAsJsonArray("files").size());
        // The second stored file must be a server path under /uploads/ and not the local picked
        // file name.
        assertTrue(o.getAsJsonArray("files").get(1).getAsString().contains("/uploads/"));
    }
}
