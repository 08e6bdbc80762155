/*
 * Declares the upload endpoints for Retrofit. Each method posts a prebuilt multipart body and
 * returns an Observable of the result: one image, an audio record or several images.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_1.UploadRecord;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every path starts with a slash, so Retrofit resolves it from the host root and drops any path
 * part of the base URL.
 */
public interface UploadService {

    //上传用户头像图片
    @POST("/ApiUps/userface")
    Observable<UploadImg> uploaduserface(@Body MultipartBody body);

    //上传用户评论图
    @POST("/ApiUps/articlecomment")
    Observable<UploadImg> upLoadCommentPic(@Body MultipartBody body);

    //电台评论发送文件
    @POST("/ApiUps/eracaudio")
    Observable<UploadRecord> upLoaderacaudio(@Body MultipartBody body);

    //上传多张图片
    @POST("/ApiUps/zone")
    Observable<UploadImgs> upLoadzone(@Body MultipartBody body);
}
