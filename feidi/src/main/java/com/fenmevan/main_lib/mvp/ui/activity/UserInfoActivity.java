/*
 * Shows and edits the signed-in user's profile: avatar, name, email, gender, birth date and a
 * masked mobile number. initData loads saved values from UserSession into the views, and the
 * header's "完成" button starts hidden. Every edit path makes that button visible again: the avatar
 * camera or album pick, the gender and date dialogs, and a value returned from
 * EditUserInfoActivity under request code 7. Tapping the button goes one of two ways. With a
 * pending headFile, the presenter uploads it first and uploadSuccess calls submit with the
 * returned URL. Otherwise submit runs with an empty URL. submitSuccess then returns the saved user
 * through setResult and an EventBus post, and finishes.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.UserInfoContract;
import com.fenmevan.main_lib.mvp.presenter.UserInfoPresenter;
import com.fenmevan.provider.baseActivity.BaseMultimediaActivity;
import com.fenmevan.provider.entityProvider.User;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

import unnamed.ChoiceCallback;
import unnamed.DaggerUserInfoComponent;
import unnamed.UserInfoModule;
import unnamed.UserSession;
import unnamed.ImageLoader;
import unnamed.AdValidator;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.PermissionDenyHandler;
import unnamed.LogUtils;
import unnamed.FileSaver;
import unnamed.ViewInjector;
import unnamed.DensityUtils;

public class UserInfoActivity extends BaseMultimediaActivity<UserInfoPresenter> implements
    UserInfoContract.View {

  @BindView(R2.id.iv_avatar)
  ImageView ivAvatar;

  @BindView(R2.id.right_arrow)
  ImageView rightArrow;

  @BindView(R2.id.et_name)
  RightIconOperationEditText etName;

  @BindView(R2.id.ivArrowName)
  ImageView ivArrowName;

  @BindView(R2.id.tv_tel)
  TextView tvTel;

  @BindView(R2.id.tv_edit)
  TextView tvEdit;

  @BindView(R2.id.tv_sex)
  TextView tvSex;

  @BindView(R2.id.right_arrow1)
  ImageView rightArrow1;

  @BindView(R2.id.tv_birth)
  TextView tvBirth;

  @BindView(R2.id.right_arrow2)
  ImageView rightArrow2;

  @BindView(R2.id.birth_layout)
  RelativeLayout birthLayout;

  @BindView(R2.id.et_email)
  RightIconOperationEditText etEmail;

  @BindView(R2.id.ivArrow3)
  ImageView ivArrow3;

  @BindView(R2.id.tv_avatar)
  TextView tvAvatar;


  /**
   * Assigned in initData before initView runs; initView and onRestart both read profile values
   * from it.
   */
  private UserSession userPrefs;

  private HeaderHolder head;
  /**
   * Compressed avatar picked this session and not yet uploaded; non-null makes the done button
   * upload before submitting, and it is reset after submitSuccess.
   */
  private File headFile;
  /**
   * Only the most recent loading dialog is kept, so hideLoading dismisses that one.
   */
  private LoadingDialog waiting;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    // Builds the Dagger component with a module given this view, and injects the activity so
    // mPresenter is available before initData uses it.
    DaggerUserInfoComponent
        .builder()
        .appComponent(appComponent)
        .userInfoModule(new UserInfoModule(this))
        .build()
        .inject(this);
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_user_info;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // Must precede initView, which reads every field from this session object.
    userPrefs = UserSession.getInstance();

    initView();
  }

  private void initView() {

    ViewInjector.inject(this);

    setName();

    setEmail();

    // A missing gender defaults to 1 and shows "男"; values other than 0 or 1 leave tvSex with its
    // layout text.
    int gender = userPrefs.getInt("gender", 1);
    if (gender == 1) {
      tvSex.setText("男");
    } else if (gender == 0) {
      tvSex.setText("女");
    }
    etName.setText(userPrefs.getString("name", ""));
    String tel = userPrefs.getString("mobile", "");
    // The mobile number is only displayed through maskMobile; onRestart repeats this so a number
    // changed in EditMobileActivity appears on return.
    this.tvTel.setText(AdValidator.maskMobile(tel));
    tvBirth.setText(userPrefs.getString("birth", ""));
    etEmail.setText(userPrefs.getString("email", ""));
    LogUtils.debug("avar", "avar:" + userPrefs.getString("avar_url", ""));
    // An empty or absent avatar_url falls back to the head_off drawable; otherwise ImageLoader
    // loads the URL into ivAvatar.
    if (!TextUtils.isEmpty(userPrefs.getString("avar_url", ""))) {
      ImageLoader.load(userPrefs.getString("avar_url", ""), ivAvatar, R.drawable.head_off);

    } else {
      ivAvatar.setImageResource(R.drawable.head_off);
    }


    head = new HeaderHolder();
    head.setupHeader(this, "个人资料");
    head.setRightTextColor(R.color.blue97fc);
    head.rightTextBtn.setTextSize(14);

    // The done button takes one of two paths: upload the new avatar and submit from uploadSuccess,
    // or submit at once with an empty image URL.
    head.setRightText("完成", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (headFile != null) {
          mPresenter.uploadHeader(headFile);
        } else {
          submit("");
        }
      }
    });

    // Hidden until something is edited, so an unchanged profile offers nothing to submit.
    showSubmitBtn(View.GONE);
  }

  private void setName() {
    InputFilter inputFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
          int dend) {
        // The filter tests the whole inserted source against namePattern, ignoring start and end.
        // A non-matching insertion returns "", which drops it; null keeps it unchanged.
        Pattern pattern = DensityUtils.RegexPatterns.namePattern;
        Matcher matcher = pattern.matcher(source.toString());
        if (!matcher.matches()) {
          return "";
        }
        return null;
      }
    };

    // The pattern filter runs together with a 16-character length limit on the name field.
    etName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(16)});
    DensityUtils.setupEditText(self, etName);
  }

  private void setEmail() {
    InputFilter inputFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
          int dend) {
        Pattern pattern = DensityUtils.RegexPatterns.emailPattern;
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.matches()) {
          return "";
        }
        return null;
      }
    };

    // The email field's setup is left to DensityUtils and AdValidator.
    DensityUtils.setupEditText(self, etEmail);
    AdValidator.setupEmailField(etEmail);
  }

  @Override
  public void onRestart() {
    super.onRestart();

    String tel = userPrefs.getString("mobile", "");
    tvTel.setText(AdValidator.maskMobile(tel));
  }

  @OnClick({R2.id.iv_avatar, R2.id.birth_layout, R2.id.tv_avatar,
      R2.id.tv_sex, R2.id.et_name, R2.id.et_email, R2.id.tv_edit})
  public void onViewClicked(View view) {
    int id = view.getId();

    if (id == R.id.iv_avatar || id == R.id.tv_avatar) {
      DialogUtils.showListDialog(self, null, new String[]{
              "拍照",
              "从相册选择"
          },
          new ChoiceCallback<Integer>() {
            @Override
            public void onChoice(Integer choice) {
              // Index 0 ("拍照") opens the camera; any other index opens the album.
              if (choice == 0) {
                takePhoto(0);
              } else {
                startAlbum(1);
              }

            }
          });
    } else if (id == R.id.birth_layout) {
      DialogUtils.showDatePicker(self, new ChoiceCallback<String[]>() {
        @Override
        public void onChoice(String[] choice) {
          showSubmitBtn(View.VISIBLE);
          // choice holds year, month and day strings; single-digit month and day are zero-padded,
          // e.g. {"1990","3","7"} becomes "1990-03-07".
          String month = choice[1];
          if (month.length() == 1) {
            month = "0" + month;
          }

          String day = choice[2];
          if (day.length() == 1) {
            day = "0" + day;
          }

          tvBirth.setText(String.format("%s-%s-%s", choice[0], month, day));
        }
      });
    } else if (id == R.id.tv_sex) {
      DialogUtils.showListDialog(self, null, new String[]{
          "男", "女"
      }, new ChoiceCallback<Integer>() {
        @Override
        public void onChoice(Integer choice) {
          showSubmitBtn(View.VISIBLE);

          // Index 0 shows "男" and any other shows "女"; submit later maps "男" to "1" and everything
          // else to "0".
          tvSex.setText(choice == 0 ? "男" : "女");
        }
      });
    } else if (id == R.id.et_name || id == R.id.et_email) {
      Intent intent = new Intent(self, EditUserInfoActivity.class);
      // The clicked view's id is sent as "type" and comes back in the result, so onActivityResult
      // knows which field the returned value belongs to.
      intent.putExtra("type", id);
      startActivityForResult(intent, 7);
    } else if (id == R.id.tv_edit) {
      // The mobile editor returns no result; the change is picked up by onRestart re-reading the
      // session.
      startActivity(new Intent(self, EditMobileActivity.class));
    }
  }

  private void showSubmitBtn(int visibility) {
    head.rightTextBtn.setVisibility(visibility);
  }

  @Override
  public void takePhotoSuccess(int requestCode, Uri mImageUri) {
    File file = FileSaver.toFile(self, mImageUri);
    // The picked image is compressed by the presenter and kept in headFile; it is only previewed
    // here, and the upload waits for the done button.
    headFile = mPresenter.compressPic(file);
    GlideArms.with(this)
        .load(headFile)
        .centerCrop()
        .circleCrop()
        .into(ivAvatar);

    showSubmitBtn(View.VISIBLE);
  }

  @Override
  public void startAlbumSuccess(int requestCode, Uri uri) {
    File file = FileSaver.toFile(self, uri);
    // Same steps as the camera path, so both sources leave a compressed pending headFile and a
    // visible done button.
    headFile = mPresenter.compressPic(file);
    GlideArms.with(this)
        .load(headFile)
        .centerCrop()
        .circleCrop()
        .into(ivAvatar);

    showSubmitBtn(View.VISIBLE);
  }

  @Override
  public void onRequestPermissionFailure(List<String> deniedPermissions) {
    // Only the first denied permission is handled; the flag is false here and true in the
    // never-ask-again case.
    PermissionDenyHandler.handleDenied(self, deniedPermissions.get(0), false);
  }

  @Override
  public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions) {
    PermissionDenyHandler.handleDenied(self, deniedPermissions.get(0), true);
  }

  @Override
  public void submitSuccess(User user) {
    Intent result = new Intent();
    result.putExtra("name", user.getName());
    result.putExtra("mobile", user.getMobile());
    result.putExtra("avar_url", user.getHead());
    if (headFile != null) {
      // The local path is added only when a new avatar was picked in this session.
      result.putExtra("head_local_path", headFile.getAbsolutePath());
    }

    setResult(Activity.RESULT_OK, result);

    // The same intent is also broadcast under the "update_user" tag, for listeners that did not
    // start this screen for a result.
    EventBus.getDefault().post(result, "update_user");

    finish();

    // finish only schedules the activity's end, so execution continues here and the pending avatar
    // is dropped.
    headFile = null;
  }

  @Override
  public void uploadSuccess(String imgUrl) {
    // Second step of the avatar path: the uploaded image URL is submitted together with the other
    // fields.
    submit(imgUrl);
  }

  private void submit(String imgUrl) {
    String email = etEmail.getText().toString();

    // An invalid email stops the submission with a message; if the avatar was already uploaded,
    // that upload's URL is not sent.
    if (!isEmail()) {
      showMessage("邮箱格式错误");
      return;
    }

    String birth = tvBirth.getText().toString();
    String name = etName.getText().toString();
    // Gender is sent as "1" when tvSex shows "男" and "0" otherwise.
    String gender = String.valueOf("男".equals(tvSex.getText().toString()) ? 1 : 0);

    mPresenter.submit(imgUrl, birth, email, name, gender);
  }

  private boolean isEmail() {
    String email = etEmail.getText().toString();

    if (TextUtils.isEmpty(email)) {
      // An empty email passes, so the field may be left blank.
      return true;
    } else {
      Pattern pattern = DensityUtils.RegexPatterns.emailFormatPattern;
      Matcher matcher = pattern.matcher(email);
      return matcher.matches();
    }
  }

  @Override
  public void showLoading() {
    super.showLoading();
    // Each call replaces waiting, so if showLoading runs twice before hideLoading, only the later
    // dialog is dismissed.
    waiting = DialogUtils.showLoadingDialog(self);
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    if (waiting != null) {
      waiting.dismiss();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored, including those from the camera and album flows
    // handled by the base class.
    if (resultCode != Activity.RESULT_OK) { //如果 resultCode 不等于 RESULT_OK 直接 return
      return;
    }
    if (requestCode == 7) {
      // A missing type reads as 0, which matches neither field id; no field changes, but the done
      // button still becomes visible.
      int type = data.getIntExtra("type", 0);
      String value = data.getStringExtra("value");

      if (type == R.id.et_name) {
        etName.setText(value);
      } else if (type == R.id.et_email) {
        etEmail.setText(value);
      }

      showSubmitBtn(View.VISIBLE);
    }
  }

  @Override
  public FragmentActivity getActivity() {
    // Returns this activity to satisfy the view contract's FragmentActivity accessor.
    return this;
  }
}
