/*
 * Main settings menu: each row opens a settings screen, tapping the avatar opens the picker, and
 * log out asks for confirmation. A picked avatar comes back through onActivityResult under request
 * code 1 as a file path and is uploaded as a JPEG. On success it replaces the current user and
 * reloads the image. init asks userManager to reload the user from the server and shows the avatar
 * of the user it currently holds.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.User;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara2.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.File;

import retrofit.client.Response;
import retrofit.mime.TypedFile;

@EActivity(R.layout.settings)
public class SettingsActivity extends BaseActivity {

    @ViewById
    ImageView avatar;

    @Click
    void avatar() {
        // Request code 1 is the one onActivityResult matches for the picked avatar.
        AttachmentPickerActivity_.intent(SettingsActivity.this).isAvatarPicker(true).startForResult(1);
    }

    @Click
    void backButton() {
        // Returns RESULT_OK to whatever started settings, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    ProgressDialog spinner = spinner(getString(R.string.saving_avatar));
                    spinner.show();
                    // The picker returns the chosen file's path under AVATAR_FILE, and the upload
                    // labels the file image/jpeg.
                    String path = data.getStringExtra("AVATAR_FILE");
                    File file = new File(path);
                    restClient.uploadAvatar(new TypedFile("image/jpeg", file), new RetrofitCallback<User>(spinner) {
                        @Override
                        public void success(User user, Response response) {
                            if (user != null) {
                                userManager.setCurrentUser(user);
                                // Clearing the drawable first drops the old avatar before the new
                                // user's avatar is loaded.
                                avatar.setImageDrawable(null);
                                loadAvatarImage();
                            }
                            // Dismisses the callback's dialog, when it has one, whether or not a
                            // user came back.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Click
    void profile() {
        ProfileSettingActivity_.intent(SettingsActivity.this).start();
    }

    @Click
    void password() {
        ChangePasswordSettingActivity_.intent(SettingsActivity.this).start();
    }

    @Click
    void socialNetWorks() {
        SocialNetworksSettingActivity_.intent(SettingsActivity.this).start();
    }

    @Click
    void notifications() {
        NotificationsSettingActivity_.intent(SettingsActivity.this).start();
    }

    @Click
    void writingDuration() {
        WritingDurationSettingActivity_.intent(SettingsActivity.this).start();
    }

    @Click
    void logOut() {
        // Logout runs only from the positive button; dismissing the dialog leaves the user signed
        // in.
        confirmDialogBuilder().setPositiveButton("Logout", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                userManager.logout();
            }
        }).setTitle(R.string.sure_to_logout).show();
    }

    void init() {
        // The reload and the image load both start here, so the avatar shown comes from the user
        // held at this moment.
        userManager.reloadCurrentUserFromServer();
        loadAvatarImage();
    }

    void loadAvatarImage() {
        ImageLoader.getInstance().displayImage(userManager.getCurrentUser().getAvatarUri(), avatar,
                VelvaraApplication.getAvatarDisplayOptions());
    }
}
