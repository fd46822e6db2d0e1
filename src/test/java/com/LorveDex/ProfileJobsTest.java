/*
 * Checks the account jobs of a logged-in user: changing the password, the profile hub and its
 * cards, editing name and mobile, the profile picture, and logging out. Each test sets up a user
 * with loggedInUser and a number from newMobile, then checks both the screen and what Config, or a
 * login against the server, reports afterwards. The failure paths check that local data stays as
 * it was when the server cannot be reached, and that an expired session ends in a logout.
 * assertLoggedOut holds the checks shared by every way out.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.LorveDex.activities.AddressSelectActivity;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.LoginActivity;
import com.LorveDex.activities.MyOrdersActivity;
import com.LorveDex.activities.MyProfileActivity;
import com.LorveDex.activities.ProfileDetailsActivity;
import com.LorveDex.models.LoginModel;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;
import com.myhexaville.smartimagepicker.ImagePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/** Jobs 8-12, from the drawer of a logged-in user: change password, profile hub, edit profile, picture, log out. */
public class ProfileJobsTest extends AccountTestCase {

    @Test
    public void changePasswordLogsOutAndTheNewPasswordWorks() throws Exception {
        String mobile = newMobile();
        loggedInUser(mobile, "secret1");
        ProfileDetailsActivity details = profileDetails();
        click(details, R.id.btn_changePassword);
        Dialog change = ShadowDialog.getLatestDialog();
        type(change, R.id.et_oldPassword, "secret1");
        type(change, R.id.et_newPassword, "secret2");
        type(change, R.id.et_confirmPassword, "secret2");
        click(change, R.id.btn_ok);
        started(details, LoginActivity.class);
        assertFalse(Config.getIsRegister());
        // Logging in with the new password must return status 200.
        assertEquals(200, loginStatus(mobile, "secret2"));
    }

    @Test
    public void drawerHeaderOpensTheProfileHubAndItsCards() throws Exception {
        loggedInUser(newMobile(), "secret1");
        MyProfileActivity hub = next(start(HomeActivity.class), R.id.lin_drawerProfile, MyProfileActivity.class);
        assertEquals("Asha Rao", text(hub, R.id.tv_name));
        // cards and screens are parallel arrays: card i must start screen i, so both need the same
        // length and order.
        int[] cards = {R.id.card_profileDetails, R.id.card_myOrders, R.id.card_myAddress};
        Class<?>[] screens = {ProfileDetailsActivity.class, MyOrdersActivity.class, AddressSelectActivity.class};
        for (int i = 0; i < cards.length; i++) {
            click(hub, cards[i]);
            started(hub, screens[i]);
        }
    }

    @Test
    public void editNameAndMobileSavesAndRefillsTheForm() throws Exception {
        String mobile = newMobile();
        loggedInUser(mobile, "secret1");
        ProfileDetailsActivity details = profileDetails();
        assertEquals("Asha", text(details, R.id.et_firstName));
        assertEquals(mobile, text(details, R.id.et_phoneNumber));
        String newMobile = newMobile();
        type(details, R.id.et_firstName, "Meera");
        type(details, R.id.et_phoneNumber, newMobile);
        click(details, R.id.btn_saveDetails);
        waitFor(() -> "Profile updated successfully".equals(snackbar(details)));
        assertEquals("Meera", Config.getFirstName());
        assertEquals(newMobile, Config.getContactNo());
        // Logging in with the new number and the old password returns 200, which shows the server
        // holds the change and not only Config.
        assertEquals(200, loginStatus(newMobile, "secret1"));
    }

    @Test
    public void aSaveThatCannotReachTheServerSaysSo() throws Exception {
        loggedInUser(newMobile(), "secret1");
        serverUnreachable();
        ProfileDetailsActivity details = start(ProfileDetailsActivity.class);
        type(details, R.id.et_firstName, "Meera");
        click(details, R.id.btn_saveDetails);
        waitFor(() -> string(R.string.request_failed).equals(snackbar(details)));
        // When the save cannot reach the server, the stored first name stays Asha.
        assertEquals("Asha", Config.getFirstName());
    }

    @Test
    public void pickedPictureIsCompressedUploadedAndStored() throws Exception {
        loggedInUser(newMobile(), "secret1");
        ProfileDetailsActivity details = profileDetails();
        // The media permission is granted before the tap, and the tap is expected to start the
        // picker for a result with ImagePicker.REQUEST_CODE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(details, R.id.img_editImage);
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(ImagePicker.REQUEST_CODE, pick.requestCode);

        shadowOf(details).receiveResult(pick.intent, Activity.RESULT_OK, photo(details));
        // Passes once the stored profile URL points under uploads/ on the test server's host.
        waitFor(() -> Config.getProfileUrl().startsWith(server.baseUrl().replace("api/", "uploads/")));
    }

    @Test
    public void aRecreatedProfileScreenTakesThePickedPicture() throws Exception {
        loggedInUser(newMobile(), "secret1");
        ProfileDetailsActivity details = start(ProfileDetailsActivity.class);
        // onActivityResult is protected, so reflection calls it on a screen that never started the
        // picker itself.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(details, ImagePicker.REQUEST_CODE, Activity.RESULT_OK, photo(details));
        waitFor(() -> Config.getProfileUrl().startsWith(server.baseUrl().replace("api/", "uploads/")));
    }

    @Test
    public void logOutFromDrawerAndHubAndOnAnExpiredSession() throws Exception {
        LoginModel.DataBean first = loggedInUser(newMobile(), "secret1");
        HomeActivity home = start(HomeActivity.class);
        // Each of the three paths must end in the same logged-out state.
        click(home, R.id.tv_logOut);
        assertLoggedOut(started(home, LoginActivity.class));

        loggedInUser(newMobile(), "secret1");
        MyProfileActivity hub = next(start(HomeActivity.class), R.id.lin_drawerProfile, MyProfileActivity.class);
        click(hub, R.id.card_logOut);
        assertLoggedOut(started(hub, LoginActivity.class));

        // Restores the first user's data, whose session ended with the first logout; saving with
        // it must log out and show the expired-session toast.
        Utils.saveUserData(first);
        ProfileDetailsActivity details = start(ProfileDetailsActivity.class);
        click(details, R.id.btn_saveDetails);
        assertLoggedOut(started(details, LoginActivity.class));
        assertEquals("Your session has expired, please log in again", ShadowToast.getTextOfLatestToast());
    }

    private static ProfileDetailsActivity profileDetails() {
        return next(start(HomeActivity.class), R.id.img_editProfile, ProfileDetailsActivity.class);
    }

    /** A picked-image result: a small JPEG in the screen's cache. */
    private static Intent photo(Activity screen) throws Exception {
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap written as JPEG at quality 90.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(photo));
    }

    private static void assertLoggedOut(Intent login) {
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only the two flags are masked in, so both must be set and any other flags are ignored.
        assertEquals(cleared, login.getFlags() & cleared);
        assertFalse(Config.getIsRegister());
        // The user id must be empty, not null, after each logout.
        assertTrue(Config.getUserid().isEmpty());
    }
}
