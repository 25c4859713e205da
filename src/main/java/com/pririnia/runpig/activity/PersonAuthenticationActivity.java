/*
 * Collects a person's name, phone, Alipay account, bank card and eight document photos, and
 * submits them as one multipart upload. initLayout binds the views, gets the shared
 * PersonAuthenticationObj and at once submits it with init set, which locks every input before
 * listeners are even bound. fillForm puts server values into the field hints, labels the submit
 * button from the status, and for each photo slot can move a matching local temp file into the
 * image cache before starting a download that onImageLoaded later draws through imageViewMap.
 * Camera or gallery results arrive in onActivityResult, are saved under the fixed temp file name
 * of the slot in selectedImageView, and their path is stored on authObj. The eight temp file names
 * are repeated in fillForm, currentTempFileName and refreshImageViews, so a renamed slot must be
 * changed in all three.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.PersonAuthenticationObj;
import com.pririnia.runpig.tools.PhotoSourceCallback;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.tools.imagemanagae.BitmapUtils;
import com.pririnia.runpig.tools.imagemanagae.ImageDownloader;
import com.pririnia.runpig.tools.imagemanagae.ImageLoadCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own image-load callback (onImageLoaded) and photo-source callback (startCamera,
 * pickImage), so download and pick results all return to this activity.
 */
public class PersonAuthenticationActivity extends BaseActivity
		implements ImageLoadCallback, PhotoSourceCallback {
	/**
	 * The two request codes must differ, because onActivityResult tells camera results from
	 * gallery results only by this value.
	 */
	final private int cameraRequestCode = 0;
	final private int pickRequestCode = 1;
	private ImageView idCardFrontView;
	private ImageView idCardBackView;
	private ImageView driverCardFrontView;
	private ImageView driverCardBackView;
	private ImageView drivingCardFrontView;
	private ImageView drivingCardBackView;
	private ImageView photo1View;
	private ImageView photo2View;
	private ImageView idCardFrontDelete;
	private ImageView idCardBackDelete;
	private ImageView driverCardFrontDelete;
	private ImageView driverCardBackDelete;
	private ImageView drivingCardFrontDelete;
	private ImageView drivingCardBackDelete;
	private ImageView photo1Delete;
	private ImageView photo2Delete;
	private ImageView realNameClear;
	private ImageView mobileClear;
	private ImageView alipayClear;
	private ImageView cardNoClear;
	/**
	 * Slot that the next camera or gallery result is applied to; while it is null,
	 * currentTempFileName returns null and showSelectedBitmap shows nothing.
	 */
	ImageView selectedImageView = null;
	Button submitButton;
	/**
	 * Keyed by server image URL, filled by loadTempImage and read by onImageLoaded, so a load
	 * result is drawn only when the name it reports equals one of these URLs.
	 */
	Map<String, ImageView> imageViewMap = new HashMap<String, ImageView>();
	/**
	 * Read from resources in initLayout; used as the download height limit and as the target
	 * height in showSelectedBitmap.
	 */
	int maxImageHeight;
	Bitmap pendingBitmap = null;
	ImageView pendingImageView;
	EditText realNameEdit, mobileEdit, alipayEdit, cardNoEdit;
	PersonAuthenticationObj authObj;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			// validateInputs runs first and short-circuits, so checkImages is reached only after
			// all four text fields are non-empty and copied into authObj.
			if (validateInputs() && authObj.checkImages(this))
				submitQualification(authObj, false);
			break;
		default:
			break;
		}
	}

	private void submitQualification(PersonAuthenticationObj authObj, boolean init) {
		// On the initial load the button text is left alone; lockInputs(false) disables the form
		// but keeps the hints while the request is in flight.
		if (!init)
			submitButton.setText("信息提交中……");
		lockInputs(false);
		// The init flag goes to UploadTask unchanged, so the same endpoint serves both the first
		// load and a real submission.
		new UploadTask(this, this, init)
				.request(Consts.old_domain + "/user/user_upload_qualification", BaseRequest.MULTIPART,
						authObj, true);
	}

	/**
	 * Server values go into the hints, not the text, so validateInputs still treats each field as
	 * empty until the user types into it.
	 */
	void fillForm(PersonAuthenticationObj authObj) {
		realNameEdit.setHint(authObj.getReal_name());
		mobileEdit.setHint(authObj.getMobile_phone());
		alipayEdit.setHint(authObj.getAlipay());
		cardNoEdit.setHint(authObj.getCard());
		String authStatus = authObj.getStatus();
		// A missing status counts as 0; a non-numeric one makes Integer.parseInt throw
		// NumberFormatException.
		if (TextUtils.isEmpty(authStatus))
			authStatus = "0";
		String submitText = null;
		boolean clickable = false;
		int textColor = -1;
		int backgroundResource = -1;
		// For example status "1" gives "审核中", and any value other than 0 or 1, such as "2", falls
		// to the default label.
		switch (Integer.parseInt(authStatus)) {
		case 0:
			submitText = "提交";
			clickable = false;
			textColor = Color.RED;
			backgroundResource = R.drawable.text_background;
			break;
		case 1:
			submitText = "审核中";
			clickable = false;
			textColor = Color.RED;
			backgroundResource = R.drawable.text_background;
			break;
		default:
			submitText = "已认证";
			clickable = false;
			textColor = Color.RED;
			backgroundResource = R.drawable.text_background;
		}
		submitButton.setText(submitText);
		submitButton.setTextColor(textColor);
		submitButton.setTextSize(30);
		submitButton.setClickable(clickable);
		submitButton.setBackgroundResource(backgroundResource);
		// Called with false so the hints just filled from the server stay visible while the inputs
		// are disabled.
		lockInputs(false);
		loadTempImage("IDcard_front_Temp.png", authObj.getId_card_first(), idCardFrontView);
		loadTempImage("IDcard_back_Temp.png", authObj.getId_card_second(), idCardBackView);
		loadTempImage("drivercard_front_Temp.png", authObj.getPic_drivers_first(), driverCardFrontView);
		loadTempImage("drivercard_back_Temp.png", authObj.getPic_drivers_second(), driverCardBackView);
		loadTempImage("drivingcard_front_Temp.png", authObj.getPic_drivinglicense_first(), drivingCardFrontView);
		loadTempImage("drivingcard_back_Temp.png", authObj.getPic_drivinglicense_second(), drivingCardBackView);
		loadTempImage("photo1_Temp.png", authObj.getPic_person_first(), photo1View);
		loadTempImage("photo2_Temp.png", authObj.getPic_person_second(), photo2View);
	}

	/**
	 * Does nothing for an empty URL. If the slot's temp file exists, e.g. "IDcard_front_Temp.png",
	 * it is renamed to the cache name derived from the URL, and on success that file is decoded
	 * into BitmapUtils.bitmapCache under the URL. The download starts in every case where the URL
	 * is non-empty, whether or not the rename happened.
	 */
	private void loadTempImage(String temp, String serverUrl, ImageView imageView) {
		if (!TextUtils.isEmpty(serverUrl)) {
			File cacheFolder = new File(BitmapUtils.cacheDir);
			if (cacheFolder.exists() && !TextUtils.isEmpty(serverUrl)) {
				String serverImageName = BitmapUtils.getCacheFileName(serverUrl);
				File imageFile = new File(cacheFolder, temp);
				// reuse the local temp file as the cached copy of the server image
				if (imageFile.exists()) {
					if (LayoutHelper.renameFile(BitmapUtils.cacheDir, temp, serverImageName))
						BitmapUtils.bitmapCache.put(serverUrl, BitmapFactory
								.decodeFile(cacheFolder.getAbsolutePath() + File.separator + serverImageName));
				}
			}
			ImageDownloader.download(this, serverUrl, 0, maxImageHeight, false);
			imageViewMap.put(serverUrl, imageView);
		}
	}

	/**
	 * Disables all four fields, the eight photo slots and the submit button and hides every delete
	 * icon; passing true also blanks the hints.
	 */
	private void lockInputs(boolean authenticated) {
		if (authenticated) {
			realNameEdit.setHint("");
			mobileEdit.setHint("");
			alipayEdit.setHint("");
			cardNoEdit.setHint("");
		}
		realNameEdit.setEnabled(false);
		mobileEdit.setEnabled(false);
		alipayEdit.setEnabled(false);
		cardNoEdit.setEnabled(false);
		idCardFrontView.setClickable(false);
		idCardBackView.setClickable(false);
		driverCardFrontView.setClickable(false);
		driverCardBackView.setClickable(false);
		drivingCardFrontView.setClickable(false);
		drivingCardBackView.setClickable(false);
		photo1View.setClickable(false);
		photo2View.setClickable(false);
		submitButton.setClickable(false);
		idCardFrontDelete.setVisibility(View.GONE);
		idCardBackDelete.setVisibility(View.GONE);
		driverCardFrontDelete.setVisibility(View.GONE);
		driverCardBackDelete.setVisibility(View.GONE);
		drivingCardFrontDelete.setVisibility(View.GONE);
		drivingCardBackDelete.setVisibility(View.GONE);
		photo1Delete.setVisibility(View.GONE);
		photo2Delete.setVisibility(View.GONE);
	}

	/**
	 * Re-enables the form. A delete icon is shown only for slots whose server path is non-empty;
	 * refreshImageViews then also shows it for slots with a valid local temp file. With freshEnter
	 * the hints reset to prompts, two of them blank.
	 */
	final void unlockInputs(boolean freshEnter) {
		if (freshEnter) {
			realNameEdit.setHint("");
			mobileEdit.setHint("请输入手机号码");
			alipayEdit.setHint("");
			cardNoEdit.setHint("请输入银行卡号");
		}
		realNameEdit.setEnabled(true);
		mobileEdit.setEnabled(true);
		alipayEdit.setEnabled(true);
		cardNoEdit.setEnabled(true);
		idCardFrontView.setClickable(true);
		idCardBackView.setClickable(true);
		driverCardFrontView.setClickable(true);
		driverCardBackView.setClickable(true);
		drivingCardFrontView.setClickable(true);
		drivingCardBackView.setClickable(true);
		photo1View.setClickable(true);
		photo2View.setClickable(true);
		submitButton.setBackgroundResource(R.drawable.modify_blue_button_background);
		submitButton.setClickable(true);
		idCardFrontDelete.setVisibility(TextUtils.isEmpty(authObj.getId_card_first()) ? View.GONE : View.VISIBLE);
		idCardBackDelete.setVisibility(TextUtils.isEmpty(authObj.getId_card_second()) ? View.GONE : View.VISIBLE);
		driverCardFrontDelete.setVisibility(TextUtils.isEmpty(authObj.getPic_drivers_first()) ? View.GONE : View.VISIBLE);
		driverCardBackDelete.setVisibility(TextUtils.isEmpty(authObj.getPic_drivers_second()) ? View.GONE : View.VISIBLE);
		drivingCardFrontDelete.setVisibility(TextUtils.isEmpty(authObj.getPic_drivinglicense_first()) ? View.GONE : View.VISIBLE);
		drivingCardBackDelete.setVisibility(TextUtils.isEmpty(authObj.getPic_drivinglicense_second()) ? View.GONE : View.VISIBLE);
		photo1Delete.setVisibility(TextUtils.isEmpty(authObj.getPic_person_first()) ? View.GONE : View.VISIBLE);
		photo2Delete.setVisibility(TextUtils.isEmpty(authObj.getPic_person_second()) ? View.GONE : View.VISIBLE);
		refreshImageViews();
	}

	private void bindListeners() {
		realNameEdit.addTextChangedListener(new InputWatcher(this, realNameEdit, realNameClear));
		mobileEdit.addTextChangedListener(new InputWatcher(this, mobileEdit, mobileClear));
		alipayEdit.addTextChangedListener(new InputWatcher(this, alipayEdit, alipayClear));
		cardNoEdit.addTextChangedListener(new InputWatcher(this, cardNoEdit, cardNoClear));
		realNameClear.setOnClickListener(new ClearTextListener(this, realNameEdit));
		mobileClear.setOnClickListener(new ClearTextListener(this, mobileEdit));
		alipayClear.setOnClickListener(new ClearTextListener(this, alipayEdit));
		cardNoClear.setOnClickListener(new ClearTextListener(this, cardNoEdit));
		idCardFrontView.setOnClickListener(new PickImageListener(this));
		idCardBackView.setOnClickListener(new PickImageListener(this));
		driverCardFrontView.setOnClickListener(new PickImageListener(this));
		driverCardBackView.setOnClickListener(new PickImageListener(this));
		drivingCardFrontView.setOnClickListener(new PickImageListener(this));
		drivingCardBackView.setOnClickListener(new PickImageListener(this));
		photo1View.setOnClickListener(new PickImageListener(this));
		photo2View.setOnClickListener(new PickImageListener(this));
		idCardFrontDelete.setOnClickListener(new DeleteImageListener(this, idCardFrontView));
		idCardBackDelete.setOnClickListener(new DeleteImageListener(this, idCardBackView));
		driverCardFrontDelete.setOnClickListener(new DeleteImageListener(this, driverCardFrontView));
		driverCardBackDelete.setOnClickListener(new DeleteImageListener(this, driverCardBackView));
		drivingCardFrontDelete.setOnClickListener(new DeleteImageListener(this, drivingCardFrontView));
		drivingCardBackDelete.setOnClickListener(new DeleteImageListener(this, drivingCardBackView));
		photo1Delete.setOnClickListener(new DeleteImageListener(this, photo1View));
		photo2Delete.setOnClickListener(new DeleteImageListener(this, photo2View));
		submitButton.setOnClickListener(this);
	}

	/**
	 * Maps the selected slot's view id to its temp file name; any id not listed gets the photo2
	 * name, and no selection gives null.
	 */
	private String currentTempFileName() {
		String tempName = null;
		if (selectedImageView != null) {
			switch (selectedImageView.getId()) {
			case R.id.photo_id_card_front:
				tempName = "IDcard_front_Temp.png";
				break;
			case R.id.photo_id_card_back:
				tempName = "IDcard_back_Temp.png";
				break;
			case R.id.photo_driver_front:
				tempName = "drivercard_front_Temp.png";
				break;
			case R.id.photo_driver_back:
				tempName = "drivercard_back_Temp.png";
				break;
			case R.id.photo_driving_front:
				tempName = "drivingcard_front_Temp.png";
				break;
			case R.id.photo_driving_back:
				tempName = "drivingcard_back_Temp.png";
				break;
			case R.id.photo_person_1:
				tempName = "photo1_Temp.png";
				break;
			default:
				tempName = "photo2_Temp.png";
			}
		}
		return tempName;
	}

	/**
	 * Checks the fields in order and stops at the first empty one, showing that field's current
	 * hint as the message. Each field that passes is written to authObj before the next is
	 * checked; e.g. with name and phone filled but Alipay empty, name and phone are stored, the
	 * Alipay hint is shown and false is returned.
	 */
	private boolean validateInputs() {
		boolean pass = false;
		String realName = realNameEdit.getText().toString();
		if (TextUtils.isEmpty(realName))
			ToastUtil.show(this,realNameEdit.getHint().toString());
		else {
			authObj.setReal_name(realName);
			String mobile = mobileEdit.getText().toString();
			if (TextUtils.isEmpty(mobile))
				ToastUtil.show(this,mobileEdit.getHint().toString());
			else {
				authObj.setMobile_phone(mobile);
				String alipayCode = alipayEdit.getText().toString();
				if (TextUtils.isEmpty(alipayCode))
					ToastUtil.show(this,alipayEdit.getHint().toString());
				else {
					authObj.setAlipay(alipayCode);
					String cardNo = cardNoEdit.getText().toString();
					if (TextUtils.isEmpty(cardNo))
						ToastUtil.show(this,cardNoEdit.getHint().toString());
					else {
						authObj.setCard(cardNo);
						pass = true;
					}
				}
			}
		}
		return pass;
	}

	/**
	 * No output file is passed, so the camera returns only the small bitmap in the result's "data"
	 * extra, which onActivityResult reads.
	 */
	@Override
	public void startCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, cameraRequestCode);
	}

	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this,
				R.layout.person_authentication_main, "", true, false, 0, null));
		// imageReceiver comes from the base activity; registering here is what routes download
		// completions to onImageLoaded.
		this.imageReceiver.setListener(this);
		maxImageHeight = getResources().getDimensionPixelOffset(R.dimen.common_image_max_height);
		authObj = PersonAuthenticationObj.getInstance(this);
		realNameEdit = (EditText) findViewById(R.id.authentication_real_name_edit);
		mobileEdit = (EditText) findViewById(R.id.authentication_phone_number_edit);
		alipayEdit = (EditText) findViewById(R.id.authentication_alipay_edit);
		cardNoEdit = (EditText) findViewById(R.id.authentication_bank_card_no_edit);
		realNameClear = (ImageView) findViewById(R.id.cancle_name_btn);
		mobileClear = (ImageView) findViewById(R.id.cancle_phone_number_btn);
		alipayClear = (ImageView) findViewById(R.id.cancle_alipay_no_btn);
		cardNoClear = (ImageView) findViewById(R.id.cancle_bank_card_no_btn);
		idCardFrontView = (ImageView) findViewById(R.id.photo_id_card_front);
		idCardBackView = (ImageView) findViewById(R.id.photo_id_card_back);
		driverCardFrontView = (ImageView) findViewById(R.id.photo_driver_front);
		driverCardBackView = (ImageView) findViewById(R.id.photo_driver_back);
		drivingCardFrontView = (ImageView) findViewById(R.id.photo_driving_front);
		drivingCardBackView = (ImageView) findViewById(R.id.photo_driving_back);
		photo1View = (ImageView) findViewById(R.id.photo_person_1);
		photo2View = (ImageView) findViewById(R.id.photo_person_2);
		idCardFrontDelete = (ImageView) findViewById(R.id.delete_id_card_front);
		idCardBackDelete = (ImageView) findViewById(R.id.delete_id_card_back);
		driverCardFrontDelete = (ImageView) findViewById(R.id.delete_driver_card_front);
		driverCardBackDelete = (ImageView) findViewById(R.id.delete_driver_card_back);
		drivingCardFrontDelete = (ImageView) findViewById(R.id.delete_driving_card_front);
		drivingCardBackDelete = (ImageView) findViewById(R.id.delete_driving_card_back);
		photo1Delete = (ImageView) findViewById(R.id.delete_photo_1);
		photo2Delete = (ImageView) findViewById(R.id.delete_photo_2);
		submitButton = (Button) findViewById(R.id.submit_btn);
		// Must run after every findViewById above, because lockInputs touches all of these views.
		submitQualification(PersonAuthenticationObj.getInstance(this), true);
		bindListeners();
	}

	/**
	 * Decodes the slot's temp file from the cache directory; a missing or invalid bitmap leaves
	 * the view, its delete icon and authObj unchanged.
	 */
	void showSavedImage(ImageView imageView, String tempName, ImageView deleteView) {
		String cachedFileName = BitmapUtils.cacheDir + File.separator + tempName;
		Bitmap bitmap = BitmapUtils.decodeFile(this, cachedFileName);
		if (!BitmapUtils.isInvalid(bitmap)) {
			imageView.setImageBitmap(bitmap);
			deleteView.setVisibility(View.VISIBLE);
			authObj.setImagePath(imageView.getId(), cachedFileName);
		}
	}

	@Override
	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, pickRequestCode);
	}

	@Override
	public void onAfterResume() {
	}

	@Override
	public void onImageLoaded(String imageName) {
		// Kept in a field; it is null when the name was never registered by loadTempImage, and
		// then nothing is drawn.
		pendingImageView = imageViewMap.get(imageName);
		if (pendingImageView != null)
			pendingImageView.setImageBitmap(BitmapUtils.getCachedBitmap(this, imageName, false));
		// Requests a collection after each decoded bitmap is handed to a view.
		System.gc();
	}

	@Override
	public void onBeforePause() {
	}

	@Override
	public void onBeforeDestroy() {
	}

	/**
	 * Redraws all eight slots from their local temp files, in the same slot order as fillForm.
	 */
	void refreshImageViews() {
		showSavedImage(idCardFrontView, "IDcard_front_Temp.png", idCardFrontDelete);
		showSavedImage(idCardBackView, "IDcard_back_Temp.png", idCardBackDelete);
		showSavedImage(driverCardFrontView, "drivercard_front_Temp.png", driverCardFrontDelete);
		showSavedImage(driverCardBackView, "drivercard_back_Temp.png", driverCardBackDelete);
		showSavedImage(drivingCardFrontView, "drivingcard_front_Temp.png", drivingCardFrontDelete);
		showSavedImage(drivingCardBackView, "drivingcard_back_Temp.png", drivingCardBackDelete);
		showSavedImage(photo1View, "photo1_Temp.png", photo1Delete);
		showSavedImage(photo2View, "photo2_Temp.png", photo2Delete);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request codes are compile-time constants, which is what allows them as case labels.
		switch (requestCode) {
		case cameraRequestCode:
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					pendingBitmap = (Bitmap) bundle.get("data");
					if (!BitmapUtils.isInvalid(pendingBitmap)) {
						// An empty returned path means the save failed; only then is the failure
						// message shown instead of the photo.
						String cachedFileName = BitmapUtils.saveBitmap(pendingBitmap, 1024, currentTempFileName());
						if(TextUtils.isEmpty(cachedFileName))
						{
							ToastUtil.show(this,"对不起，图片处理失败!");
						}else
							showSelectedBitmap(pendingBitmap, cachedFileName);
					}
				}
			}
			break;
		case pickRequestCode:
			if (data != null) {
				Uri uri = data.getData();
				Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				// no cursor, no such column or no row gives no path, and nothing is shown
				int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// Reads the first row's file path; only a non-empty path is copied into the slot's
				// temp file.
				String binaryName = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
				if (!TextUtils.isEmpty(binaryName)) {
					String cachedFileName= BitmapUtils.saveImageFile(binaryName, 1024, currentTempFileName());
					if(TextUtils.isEmpty(cachedFileName))
					{
						ToastUtil.show(this,"对不起，图片处理失败!");
					}
					else
					{
						// The saved copy, not the picked original, is decoded and shown, so the
						// view matches the file path stored on authObj.
						pendingBitmap = BitmapFactory.decodeFile(cachedFileName);
						this.showSelectedBitmap(pendingBitmap, cachedFileName);
					}
				}
			}
			break;
		default:
		}
	}

	private void showSelectedBitmap(Bitmap bitmap, String cachedFileName) {
		if (BitmapUtils.isInvalid(bitmap)) {
			ToastUtil.show(this,"对不起，您选择的图片不可用!");
			return;
		}
		// Scales to fill half the screen width minus one margin, or the maximum height, whichever
		// needs more; e.g. screen 1080, margin 40, width 520 gives 1.0, and height cap 400 over
		// height 800 gives 0.5, so 1.0 wins.
		float widthFactor = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.common_margin)) / 2f / bitmap.getWidth();
		float heightFactor = maxImageHeight * 1f / bitmap.getHeight();
		float scaleFactor = widthFactor > heightFactor ? widthFactor : heightFactor;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleFactor, scaleFactor);
		// the scaled copy is not used; the original bitmap is displayed
		Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// Shows the bitmap and records its path for the selected slot, then reveals only that
		// slot's delete icon; an unknown id reveals none.
		if (selectedImageView != null) {
			selectedImageView.setImageBitmap(bitmap);
			authObj.setImagePath(selectedImageView.getId(), cachedFileName);
			switch (selectedImageView.getId()) {
			case R.id.photo_id_card_front:
				idCardFrontDelete.setVisibility(View.VISIBLE);
				break;
			case R.id.photo_id_card_back:
				idCardBackDelete.setVisibility(View.VISIBLE);
				break;
			case R.id.photo_driver_front:
				driverCardFrontDelete.setVisibility(View.VISIBLE);
				break;
			case R.id.photo_driver_back:
				driverCardBackDelete.setVisibility(View.VISIBLE);
				break;
			case R.id.photo_driving_front:
				drivingCardFrontDelete.setVisibility(View.VISIBLE);
				break;
			case R.id.photo_driving_back:
				drivingCardBackDelete.setVisibility(View.VISIBLE);
				break;
			case R.id.photo_person_1:
				photo1Delete.setVisibility(View.VISIBLE);
				break;
			case R.id.photo_person_2:
				photo2Delete.setVisibility(View.VISIBLE);
				break;
			default:
			}
			System.gc();
		}
	}
}
