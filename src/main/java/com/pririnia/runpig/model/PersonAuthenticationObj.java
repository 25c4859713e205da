/*
 * Holds one user's qualification submission: text details plus local file paths for eight document
 * photos, arranged as four front/back pairs. Screen code sets photo paths through setImagePath,
 * keyed by the picker view id. It clears them through removeImagePath, keyed by the delete control
 * id, which also removes the file from storage. It calls checkImages before moving on. getInstance
 * builds an object and runs the inherited init with a Context. The @ApiName values give fields an
 * external key name, and for status that key differs from the Java name.
 */
package com.pririnia.runpig.model;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.storage.ApiName;

import java.io.File;

/**
 * Every photo slot starts as an empty string, and an empty string is how every method here reads
 * an unfilled slot, so checkImages reports it and deleteImage skips it.
 */
public class PersonAuthenticationObj extends BaseModel {
    @ApiName(value = "real_name")
    String real_name="";
    @ApiName(value = "mobile_phone")
    String mobile_phone="";
    @ApiName(value = "alipay")
    String alipay="";
    @ApiName(value = "card")
    String card="";
    @ApiName(value = "id_card_first")
    String id_card_first="";
    @ApiName(value = "id_card_second")
    String id_card_second="";
    /**
     * Unlike the other annotated fields, status starts null, and its key is qualification_status
     * rather than status.
     */
    @ApiName(value = "qualification_status")
    String status;
    String create_time;
    String user_id;
    String id;
    @ApiName(value = "pic_drivers_first")
    String pic_drivers_first="";
    @ApiName(value = "pic_drivers_second")
    String pic_drivers_second="";
    @ApiName(value = "pic_drivinglicense_first")
    String pic_drivinglicense_first="";
    @ApiName(value = "pic_drivinglicense_second")
    String pic_drivinglicense_second="";
    @ApiName(value = "pic_person_first")
    String pic_person_first="";
    @ApiName(value = "pic_person_second")
    String pic_person_second="";

    /**
     * Returns a new object on each call, never a shared one, with the inherited init already run
     * on the given context.
     */
    public static final PersonAuthenticationObj getInstance(Context context){
        PersonAuthenticationObj obj = new PersonAuthenticationObj();
        obj.init(context);

        return obj;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getCard() {
        return card;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getId_card_first() {
        return id_card_first;
    }

    public String getId_card_second() {
        return id_card_second;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getPic_drivers_first() {
        return pic_drivers_first;
    }

    public String getPic_drivers_second() {
        return pic_drivers_second;
    }

    public String getPic_drivinglicense_first() {
        return pic_drivinglicense_first;
    }

    public String getPic_drivinglicense_second() {
        return pic_drivinglicense_second;
    }

    public String getPic_person_first() {
        return pic_person_first;
    }

    public String getPic_person_second() {
        return pic_person_second;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_card_first(String id_card_first) {
        this.id_card_first = id_card_first;
    }

    public void setId_card_second(String id_card_second) {
        this.id_card_second = id_card_second;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setPic_drivers_first(String pic_drivers_first) {
        this.pic_drivers_first = pic_drivers_first;
    }

    public void setPic_drivers_second(String pic_drivers_second) {
        this.pic_drivers_second = pic_drivers_second;
    }

    public void setPic_drivinglicense_first(String pic_drivinglicense_first) {
        this.pic_drivinglicense_first = pic_drivinglicense_first;
    }

    public void setPic_drivinglicense_second(String pic_drivinglicense_second) {
        this.pic_drivinglicense_second = pic_drivinglicense_second;
    }

    public void setPic_person_first(String pic_person_first) {
        this.pic_person_first = pic_person_first;
    }

    public void setPic_person_second(String pic_person_second) {
        this.pic_person_second = pic_person_second;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    // resId is the view resource id of the image slot
    public void setImagePath(int resId,String pathString){
        // A null or empty path is ignored, so this method can never clear a slot; clearing only
        // happens in removeImagePath. If resId matches no case, nothing changes.
        if(!TextUtils.isEmpty(pathString)){
            // The picker ids do not match the field names word for word: photo_driving_* fills
            // pic_drivinglicense_* while photo_driver_* fills pic_drivers_*. Keep this switch and
            // the one in removeImagePath in step, since each delete id has to clear the same field
            // its picker id fills.
            switch (resId){
                case R.id.photo_id_card_front:
                    setId_card_first(pathString);
                    break;
                case R.id.photo_id_card_back:
                    setId_card_second(pathString);
                    break;
                case R.id.photo_person_1:
                    setPic_person_first(pathString);
                    break;
                case R.id.photo_person_2:
                    setPic_person_second(pathString);
                    break;
                case R.id.photo_driving_front:
                    setPic_drivinglicense_first(pathString);
                    break;
                case R.id.photo_driving_back:
                    setPic_drivinglicense_second(pathString);
                    break;
                case R.id.photo_driver_front:
                    setPic_drivers_first(pathString);
                    break;
                case R.id.photo_driver_back:
                    setPic_drivers_second(pathString);
                    break;
            }
        }
    }

    // resId is the view resource id of the remove control belonging to an image slot
    public void removeImagePath(int resId){
        // Each case deletes the file at the slot's current path before blanking the slot. Swapping
        // the two calls would hand deleteImage an empty string, so the file would stay on storage.
        // An id that matches no case changes nothing.
        switch (resId){
            case R.id.delete_id_card_front:
                deleteImage(getId_card_first());
                setId_card_first("");
                break;
            case R.id.delete_id_card_back:
                deleteImage(getId_card_second());
                setId_card_second("");
                break;
            case R.id.delete_photo_1:
                deleteImage(getPic_person_first());
                setPic_person_first("");
                break;
            case R.id.delete_photo_2:
                deleteImage(getPic_person_second());
                setPic_person_second("");
                break;
            case R.id.delete_driving_card_front:
                deleteImage(getPic_drivinglicense_first());
                setPic_drivinglicense_first("");
                break;
            case R.id.delete_driving_card_back:
                deleteImage(getPic_drivinglicense_second());
                setPic_drivinglicense_second("");
                break;
            case R.id.delete_driver_card_front:
                deleteImage(getPic_drivers_first());
                setPic_drivers_first("");
                break;
            case R.id.delete_driver_card_back:
                deleteImage(getPic_drivers_second());
                setPic_drivers_second("");
                break;
        }
    }

    /**
     * Acts only on a non-empty path that exists on storage, so a missing file is skipped without
     * error. The boolean from File.delete is not passed back, so callers get no result either way.
     */
    void deleteImage(String path){
        if(!TextUtils.isEmpty(path)){
            File file = new File(path);
            if(file.exists()){
                file.delete();
            }
        }
    }
    /**
     * Checks the slot pairs in a fixed order: ID card, then pic_drivers, then pic_drivinglicense,
     * then pic_person. It shows a toast only for the first pair with an empty side. For example,
     * with both ID card paths set and pic_drivers_second empty, the second message shows and false
     * is returned without looking at later pairs. True requires all eight paths to be non-empty;
     * the text fields are not checked.
     */
    public boolean checkImages(Context context){
        boolean flag = false;

        if(TextUtils.isEmpty(getId_card_first())||TextUtils.isEmpty(getId_card_second())){
            ToastUtil.show(context,"请完善您的身份证信息！");
        }else if(TextUtils.isEmpty(getPic_drivers_first())||TextUtils.isEmpty(getPic_drivers_second())){
            ToastUtil.show(context,"请完善您的行驶证信息！");
        }else if(TextUtils.isEmpty(getPic_drivinglicense_first())||TextUtils.isEmpty(getPic_drivinglicense_second())){
            ToastUtil.show(context,"请完善您的驾驶证信息！");
        }else if(TextUtils.isEmpty(getPic_person_first())||TextUtils.isEmpty(getPic_person_second())){
            ToastUtil.show(context,"请完善您的自拍照信息！");
        }else{
            flag =true;
        }

        return flag;
    }

}
