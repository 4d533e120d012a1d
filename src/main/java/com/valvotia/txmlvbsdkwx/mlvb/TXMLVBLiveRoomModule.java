/*
 * Connects a WEEX page to the MLVB live-room SDK: each @JSMethod turns its JS arguments (fastjson
 * objects, file paths, numbers) into SDK types, calls the MLVBLiveRoom that getMLVB() resolves
 * from the module's context, and hands results back through the JSCallback it was given.
 * Asynchronous operations report once through CallbackUtil.onCallback, with code 0 on success and
 * the SDK's error code otherwise. startRemoteView instead uses the keep-alive variant, since its
 * callback fires more than once. Room events take a separate path: setListener makes the
 * TXMLVBLiveRoomManager singleton the SDK listener and registers this module's callback with it,
 * and destroy unregisters it. setLiverFrames writes layout values into that same manager, so they
 * are state that any caller of getInstance() sees.
 */
package com.valvotia.txmlvbsdkwx.mlvb;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.liteav.mlvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.mlvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.RoomInfo;
import com.valvotia.txmlvbsdkwx.utils.CallbackUtil;
import com.valvotia.txmlvbsdkwx.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * WEEX 对接直播组件模块
 */
public class TXMLVBLiveRoomModule extends WXSDKEngine.DestroyableModule {
    /**
     * The JS callback this module instance has registered with the manager for room events, or
     * null when none is registered; the same object is kept so that it can later be passed to
     * removeEventCallback.
     */
    private JSCallback mEventCallback = null;

    /**************************************************************************************************
     *                                         TXMLVBLiveRoomListener
     **************************************************************************************************/
    //设置事件监听回调
    @JSMethod
    public void setListener(JSCallback jsCallback){
        // The manager is installed as the SDK listener again on every call, so the manager, not
        // this module, receives the SDK's room events; this module only adds its own JS callback
        // to the manager's set.
        getMLVB().setListener(TXMLVBLiveRoomManager.getInstance());
        // Only the latest callback is remembered here, so an earlier one is removed first.
        TXMLVBLiveRoomManager.getInstance().removeEventCallback(mEventCallback);
        mEventCallback = jsCallback;
        TXMLVBLiveRoomManager.getInstance().addEventCallback(mEventCallback);
    }

    //移除事件监听回调
    @JSMethod
    public void removeListener(){
        // Detaches only this instance's callback. The SDK listener is left pointing at the
        // manager, and callbacks registered by other module instances are not touched here.
        TXMLVBLiveRoomManager.getInstance().removeEventCallback(mEventCallback);
        mEventCallback = null;
    }
    /**************************************************************************************************
     *                                         Login
     **************************************************************************************************/
    /**
     * 登录系统
     */
    @JSMethod
    public void login(final JSONObject loginInfoData,final JSCallback jsCallback){
        // fastjson maps the JS object's keys onto LoginInfo fields by name, and keys with no
        // matching field are not carried over.
        LoginInfo loginInfo = JSON.toJavaObject(loginInfoData, LoginInfo.class);
        // Whichever of onError or onSuccess the SDK calls ends in the same jsCallback, with code 0
        // meaning success; most asynchronous methods below repeat this pattern.
        getMLVB().login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess() {
                // A successful login carries no data, so JS learns the outcome from the code
                // alone.
                CallbackUtil.onCallback(0, null, jsCallback);
            }
        });
    }

    /**
     * 登出系统
     */
    @JSMethod
    public void logout(){
        // Fire-and-forget: nothing is reported to JS, and any event callback registered through
        // setListener stays registered.
        getMLVB().logout();
    }

    /**
     * 设置昵称和头像地址
     */
    @JSMethod
    public void setSelfProfile(String userName, String userAvatar){
        // Both strings pass to the SDK unchanged, and no result is reported back.
        getMLVB().setSelfProfile(userName, userAvatar);
    }

    // 空实现，未暴露给 JS
    public void setBeauty() {
    }

    // 配置主播画面坐标
    @JSMethod
    public void setLiverFrames(JSONObject liverFrames){
        // A null argument does nothing. Each key is handled on its own, so an object that carries
        // only some keys updates only those values and leaves the rest of the manager's layout as
        // it was.
        if (liverFrames != null){
            int mainStreamWidth = 0;
            int mainStreamHeight = 0;
            int mainStreamX = 0;
            int mainStreamY = 0;
            if (liverFrames.containsKey("mainStreamWidth")){
                // fastjson's getIntValue yields 0 for a key whose value is null, so
                // {"mainStreamWidth": null} is dropped by the check below, while {"mainStreamX":
                // null} sets X to 0. For example, {"mainStreamWidth": 720, "mainStreamHeight": -1}
                // sets the width to 720 and keeps the old height.
                mainStreamWidth = liverFrames.getIntValue("mainStreamWidth");
                // A size overwrites the manager's value only when greater than 0, an offset when
                // 0 or more; any other number is read but dropped, so the previous value stays.
                if (mainStreamWidth > 0){
                    TXMLVBLiveRoomManager.getInstance().mainStreamWidth = mainStreamWidth;
                }
            }
            if (liverFrames.containsKey("mainStreamHeight")){
                mainStreamHeight = liverFrames.getIntValue("mainStreamHeight");
                if (mainStreamHeight > 0){
                    TXMLVBLiveRoomManager.getInstance().mainStreamHeight = mainStreamHeight;
                }
            }
            if (liverFrames.containsKey("mainStreamX")){
                mainStreamX = liverFrames.getIntValue("mainStreamX");
                if (mainStreamX >= 0){
                    TXMLVBLiveRoomManager.getInstance().mainStreamX = mainStreamX;
                }
            }
            if (liverFrames.containsKey("mainStreamY")){
                mainStreamY = liverFrames.getIntValue("mainStreamY");
                if (mainStreamY >= 0){
                    TXMLVBLiveRoomManager.getInstance().mainStreamY = mainStreamY;
                }
            }
            if (liverFrames.containsKey("mainFrame")){
                // When present and non-null, the main frame is replaced as a whole object
                // converted by fastjson; a null value leaves the previous main frame in place.
                JSONObject mainFrameJSON = liverFrames.getJSONObject("mainFrame");
                if (mainFrameJSON != null){
                    TXMLVBLiveRoomManager.getInstance().mainFrame = JSON.toJavaObject(mainFrameJSON, TXMLVBLiveRoomManager.TXMLVBLiveFrame.class);
                }
            }
            if (liverFrames.containsKey("frames")){
                // The list is cleared as soon as the key exists, before the array is read, so both
                // {"frames": []} and {"frames": null} remove every frame set earlier.
                TXMLVBLiveRoomManager.getInstance().liveFrames.clear();
                JSONArray liveFrames = liverFrames.getJSONArray("frames");
                if (liveFrames != null && liveFrames.size() > 0){
                    for (int i = 0; i < liveFrames.size(); i ++){
                        JSONObject liveFrame = liveFrames.getJSONObject(i);
                        // Frames are appended in array order, so index i in the JS array becomes
                        // index i in the manager's liveFrames list.
                        TXMLVBLiveRoomManager.getInstance().liveFrames.add(JSON.toJavaObject(liveFrame, TXMLVBLiveRoomManager.TXMLVBLiveFrame.class));
                    }
                }
            }
        }
    }

    /**************************************************************************************************
     *                                         RoomList
     **************************************************************************************************/

    /**
     * 获取房间列表
     */
    @JSMethod
    public void getRoomList(int index,int cnt, final JSCallback jsCallback){
        // index and cnt pass to the SDK unchanged. On success the RoomInfo list is converted by
        // TXMLVBConverter before it reaches JS.
        getMLVB().getRoomList(index, cnt, new IMLVBLiveRoomListener.GetRoomListCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess(ArrayList<RoomInfo> roomInfos) {
                CallbackUtil.onCallback(0, TXMLVBConverter.convertRoomInfos(roomInfos), jsCallback);
            }
        });
    }

    /**
     * 获取房间观众列表
     */
    @JSMethod
    public void getAudienceList(String roomId, final JSCallback jsCallback){
        // On success the AudienceInfo list is converted by TXMLVBConverter before it reaches JS,
        // the same way room lists are.
        getMLVB().getAudienceList(new IMLVBLiveRoomListener.GetAudienceListCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess(ArrayList<AudienceInfo> audienceInfos) {
                CallbackUtil.onCallback(0, TXMLVBConverter.convertAudienceInfos(audienceInfos), jsCallback);
            }
        });
    }

    /**************************************************************************************************
     *                                         Room
     **************************************************************************************************/

    /**
     * 创建房间
     */
    @JSMethod
    public void createRoom(String userId, String userName, final JSCallback jsCallback){
        // On success the callback's data is the room id string that the SDK returns.
        getMLVB().createRoom(userId, userName, new IMLVBLiveRoomListener.CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess(String roomId) {
                CallbackUtil.onCallback(0, roomId, jsCallback);
            }
        });
    }

    /**
     * 进入房间
     */
    @JSMethod
    public void enterRoom(String roomId, final JSCallback jsCallback){
        // Success carries no data; JS sees only code 0.
        getMLVB().enterRoom(roomId, null, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess() {
                CallbackUtil.onCallback(0, null, jsCallback);
            }
        });
    }

    /**
     * 退出房间
     */
    @JSMethod
    public void exitRoom(final JSCallback jsCallback){
        getMLVB().exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess() {
                CallbackUtil.onCallback(0, null, jsCallback);
            }
        });
    }

    /**
     * 设置直播间相关自定义信息
     */
    @JSMethod
    public void setCustomInfo(int fieldOp, String key, Object value, final JSCallback jsCallback){
        // TXMLVBConverter maps the numeric fieldOp from JS to the SDK's custom-field operation
        // before the call. key and value pass through unconverted.
        getMLVB().setCustomInfo(TXMLVBConverter.convertToCustomFieldOp(fieldOp), key, value, new IMLVBLiveRoomListener.SetCustomInfoCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess() {
                CallbackUtil.onCallback(0, null, jsCallback);
            }
        });
    }
    /**
     * 获取自定义信息
     */
    @JSMethod
    public void getCustomInfo(final JSCallback jsCallback){
        getMLVB().getCustomInfo(new IMLVBLiveRoomListener.GetCustomInfoCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onGetCustomInfo(Map<String, Object> customInfo) {
                // The SDK's map is handed to CallbackUtil as it is, without the converter step
                // used for room and audience lists.
                CallbackUtil.onCallback(0, customInfo, jsCallback);
            }
        });
    }

    /**************************************************************************************************
     *                                         連麦主播
     **************************************************************************************************/

    /**
     * 主播连麦功能
     */
    @JSMethod
    public void requestJoinAnchor(String reason, final JSCallback jsCallback){
        // Four outcomes share one callback: 0 with "onAccept", -8 with "onReject", -9 with
        // "onTimeOut", or the SDK's own error code and text. The reason string given to onReject
        // is not passed on to JS here.
        getMLVB().requestJoinAnchor(reason, new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                CallbackUtil.onCallback(0, "onAccept", jsCallback);
            }
            @Override
            public void onReject(String reason) {
                CallbackUtil.onCallback(-8, "onReject", jsCallback);
            }

            @Override
            public void onTimeOut() {
                CallbackUtil.onCallback(-9, "onTimeOut", jsCallback);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }
        });
    }

    @JSMethod
    public void responseJoinAnchor(String userId, boolean agree,String reason, JSCallback result){
        // Synchronous: the SDK's integer result goes to JS unchanged. The callback is optional,
        // and when it is null the result is simply not reported.
        Integer code = getMLVB().responseJoinAnchor(userId, agree, reason);
        if (result != null) {
            result.invoke(code);
        }
    }

    @JSMethod
    public void joinAnchor(final JSCallback jsCallback){
        getMLVB().joinAnchor(new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess() {
                // Success carries no data, as in the other join and quit calls.
                CallbackUtil.onCallback(0, null, jsCallback);
            }
        });
    }

    @JSMethod
    public void quitJoinAnchor(final JSCallback jsCallback){
        getMLVB().quitJoinAnchor(new IMLVBLiveRoomListener.QuitAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess() {
                CallbackUtil.onCallback(0, null, jsCallback);
            }
        });
    }

    @JSMethod
    public void kickoutJoinAnchor(String userId){
        // Fire-and-forget: no result or error reaches JS.
        getMLVB().kickoutJoinAnchor(userId);
    }

    /**************************************************************************************************
     *                                         主播PK
     **************************************************************************************************/

    // 发起跨房PK
    @JSMethod
    public void requestRoomPK(String roomId,final JSCallback jsCallback){
        // Uses the same codes as requestJoinAnchor (0, -8, -9 or the SDK error), with two
        // differences. On accept, the other anchor's AnchorInfo is turned into a JSON tree with
        // JSON.toJSON. On reject, the SDK's reason text is sent instead of a fixed label.
        getMLVB().requestRoomPK(roomId, new IMLVBLiveRoomListener.RequestRoomPKCallback() {
            @Override
            public void onAccept(AnchorInfo anchorInfo) {
                CallbackUtil.onCallback(0, JSON.toJSON(anchorInfo), jsCallback);
            }

            @Override
            public void onReject(String reason) {
                CallbackUtil.onCallback(-8, reason, jsCallback);
            }

            @Override
            public void onTimeOut() {
                CallbackUtil.onCallback(-9, "onTimeOut", jsCallback);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }
        });
    }

    @JSMethod
    public void responseRoomPK(String userId, boolean agree,String reason, JSCallback result){
        // Works like responseJoinAnchor: the SDK's integer goes to the optional callback
        // unchanged.
        Integer code = getMLVB().responseRoomPK(userId, agree,reason);
        if (result != null) {
            result.invoke(code);
        }
    }

    @JSMethod
    public void quitRoomPK(final JSCallback jsCallback){
        getMLVB().quitRoomPK(new IMLVBLiveRoomListener.QuitRoomPKCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess() {
                // Success carries no data.
                CallbackUtil.onCallback(0, null, jsCallback);
            }
        });
    }

    /**************************************************************************************************
     *                                         输出控制
     **************************************************************************************************/

    /**
     * 本地预览接口
     */
    @JSMethod
    public void startLocalPreview(boolean frontCamera){
        // frontCamera passes straight to the SDK along with a null second argument; nothing is
        // reported to JS.
        getMLVB().startLocalPreview(frontCamera, null);
    }

    @JSMethod
    public void stopLocalPreview(){
        getMLVB().stopLocalPreview();
    }

    /**
     * 播放远端画面
     */
    @JSMethod
    public void startRemoteView(JSONObject anchorInfoData,final JSCallback jsCallback){
        // fastjson builds the AnchorInfo from the JS object's fields; stopRemoteView builds its
        // AnchorInfo from its argument the same way.
        AnchorInfo anchorInfo = JSON.toJavaObject(anchorInfoData, AnchorInfo.class);
        getMLVB().startRemoteView(anchorInfo, null, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
               // Goes through onKeepAliveCallback with the event name as the first argument,
               // because this one jsCallback receives onBegin, onError and any number of onEvent
               // calls rather than a single result.
               CallbackUtil.onKeepAliveCallback("onBegin", null, jsCallback);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                // Error details are wrapped as {"errCode", "errInfo"} so they fit the same
                // name-plus-object shape as the other play events.
                JSONObject param = new JSONObject();
                param.put("errCode", errCode);
                param.put("errInfo", errInfo);
                CallbackUtil.onKeepAliveCallback("onError", param, jsCallback);
            }

            @Override
            public void onEvent(int event, Bundle bundle) {
                JSONObject param =  new JSONObject();
                param.put("event", event);
                // ConvertUtil converts the Android Bundle's contents for JS, placed under "param"
                // next to the numeric "event" id, giving {"event": n, "param": ...}.
                param.put("param", ConvertUtil.convertBundle(bundle));

                CallbackUtil.onKeepAliveCallback("onEvent", param, jsCallback);
            }
        });
    }

    @JSMethod
    public void stopRemoteView(JSONObject anchorInfoData){
        AnchorInfo anchorInfo = JSON.toJavaObject(anchorInfoData, AnchorInfo.class);
        // No result is reported; the anchor object is converted exactly as in startRemoteView.
        getMLVB().stopRemoteView(anchorInfo);
    }

    @JSMethod
    public void startScreenCapture(){
        // startScreenCapture and stopScreenCapture are plain pass-throughs with no result reported
        // to JS.
        getMLVB().startScreenCapture();
    }

    @JSMethod
    public void stopScreenCapture(){
        getMLVB().stopScreenCapture();
    }

    /**
     * 静音本地音频
     */
    @JSMethod
    public void muteLocalAudio(boolean isMute){
        getMLVB().muteLocalAudio(isMute);
    }

    /**
     * 静音远端音频
     */
    @JSMethod
    public void muteRemoteAudio(String userId, boolean isMute){
        // Affects the audio of the one user id given, while muteAllRemoteAudio below applies a
        // single flag to all remote audio.
        getMLVB().muteRemoteAudio(userId, isMute);
    }

    /**
     * 静音所有远端音频
     */
    @JSMethod
    public void muteAllRemoteAudio(boolean isMute){
        getMLVB().muteAllRemoteAudio(isMute);
    }

    /**
     * 切换前后摄像头
     */
    @JSMethod
    public void switchCamera(){
        // No result is reported; switching twice passes two separate calls to the SDK.
        getMLVB().switchCamera();
    }

    @JSMethod
    public void setZoom(int scale,JSCallback result){
        // The SDK's Boolean result goes to the optional callback unchanged; enableTorch below
        // follows the same pattern.
        Boolean code = getMLVB().setZoom(scale);
        if (result != null){
            result.invoke(code);
        }
    }

    @JSMethod
    public void enableTorch(boolean isOpen,JSCallback result){
        Boolean code = getMLVB().enableTorch(isOpen);
        if (result != null){
            result.invoke(code);
        }
    }
    /**************************************************************************************************
     *                                         设置推流
     **************************************************************************************************/
    //设置推流暂停摄像头时推送的静态图片
    @JSMethod
    public void setCameraMuteImage(String path){
        // ConvertUtil decodes the path into a Bitmap before the SDK sees it. setFilter and
        // setWatermark do the same, while setGreenScreenFile hands its path over as a string.
        getMLVB().setCameraMuteImage(ConvertUtil.convertToBitmap(path));
    }
    //设置推流滤镜
    @JSMethod
    public void setFilter(String image){
        getMLVB().setFilter(ConvertUtil.convertToBitmap(image));
    }
    //设置推流滤镜浓度
    @JSMethod
    public void setFilterConcentration(float concentration){
        // The float passes through without a range check.
        getMLVB().setFilterConcentration(concentration);
    }
    //设置推流画面水印。
    @JSMethod
    public void setWatermark(String path, float xScale, float yScale, float widthScale){
        // xScale, yScale and widthScale pass through unchanged, with no range check here.
        getMLVB().setWatermark(ConvertUtil.convertToBitmap(path), xScale, yScale, widthScale);
    }
    //设置背景素材
    @JSMethod
    public void setGreenScreenFile(String path){
        // Unlike the image setters above, the path is not decoded here; the SDK receives the raw
        // string.
        getMLVB().setGreenScreenFile(path);
    }
    //设置摄像头曝光补偿
    @JSMethod
    public void setExposureCompensation(float value){
        // The value passes through without a range check.
        getMLVB().setExposureCompensation(value);
    }
    /**************************************************************************************************
     *                                         设置美颜
     **************************************************************************************************/

    //设置美颜风格
    @JSMethod
    public void setBeautyStyle(int style){
        // Every beauty setter below fetches the beauty manager from the SDK on each call and
        // passes the JS number through without clamping, so the valid ranges are whatever the SDK
        // enforces.
        getMLVB().getBeautyManager().setBeautyStyle(style);
    }
    //美颜级别
    @JSMethod
    public void setBeautyLevel(int level){
        getMLVB().getBeautyManager().setBeautyLevel(level);
    }
    //美白级别
    @JSMethod
    public void setWhitenessLevel(int level){
        getMLVB().getBeautyManager().setWhitenessLevel(level);
    }
    //红润级别
    @JSMethod
    public void setRuddyLevel(int level){
        getMLVB().getBeautyManager().setRuddyLevel(level);
    }
    
    @JSMethod
    public void setEyeScaleLevel(int level){
        getMLVB().getBeautyManager().setEyeScaleLevel(level);
    }
    
    @JSMethod
    public void setFaceSlimLevel(int level){
        getMLVB().getBeautyManager().setFaceSlimLevel(level);
    }
    
    @JSMethod
    public void setFaceVLevel(int level){
        getMLVB().getBeautyManager().setFaceVLevel(level);
    }
    
    @JSMethod
    public void setChinLevel(int level){
        getMLVB().getBeautyManager().setChinLevel(level);
    }
    
    @JSMethod
    public void setFaceShortLevel(int level){
        getMLVB().getBeautyManager().setFaceShortLevel(level);
    }
    
    @JSMethod
    public void setNoseSlimLevel(int level){
        getMLVB().getBeautyManager().setNoseSlimLevel(level);
    }
    
    @JSMethod
    public void setEyeLightenLevel(int level){
        getMLVB().getBeautyManager().setEyeLightenLevel(level);
    }
    
    @JSMethod
    public void setToothWhitenLevel(int level){
        getMLVB().getBeautyManager().setToothWhitenLevel(level);
    }
    
    @JSMethod
    public void setWrinkleRemoveLevel(int level){
        getMLVB().getBeautyManager().setWrinkleRemoveLevel(level);
    }
    
    @JSMethod
    public void setPounchRemoveLevel(int level){
        getMLVB().getBeautyManager().setPounchRemoveLevel(level);
    }
    
    @JSMethod
    public void setSmileLinesRemoveLevel(int level){
        getMLVB().getBeautyManager().setSmileLinesRemoveLevel(level);
    }
    
    @JSMethod 
    public void setForeheadLevel(int level){
        getMLVB().getBeautyManager().setForeheadLevel(level);
    }
    
    @JSMethod
    public void setEyeDistanceLevel(int level){
        getMLVB().getBeautyManager().setEyeDistanceLevel(level);
    }
    
    @JSMethod
    public void setEyeAngleLevel(int level){
        getMLVB().getBeautyManager().setEyeAngleLevel(level);
    }
    
    @JSMethod
    public void setMouthShapeLevel(int level){
        getMLVB().getBeautyManager().setMouthShapeLevel(level);
    }
    
    @JSMethod
    public void setNoseWingLevel(int level){
        getMLVB().getBeautyManager().setNoseWingLevel(level);
    }
    
    @JSMethod
    public void setNosePositionLevel(int level){
        getMLVB().getBeautyManager().setNosePositionLevel(level);
    }
    
    @JSMethod
    public void setLipsThicknessLevel(int level){
        getMLVB().getBeautyManager().setLipsThicknessLevel(level);
    }
    
    @JSMethod
    public void setFaceBeautyLevel(int level){
        getMLVB().getBeautyManager().setFaceBeautyLevel(level);
    }
    
    // 设置动效
    @JSMethod
    public void setMotionTmpl(String path,String paramPath){
        // The SDK receives a single path built as paramPath + "/" + path, so paramPath "motions"
        // and path "cat" give "motions/cat"; the second argument becomes the leading part.
        getMLVB().getBeautyManager().setMotionTmpl(paramPath + "/" + path);
    }
    
    @JSMethod
    public void setMotionMute(boolean motionMute){
        // The flag passes straight to the beauty manager; no result is reported.
        getMLVB().getBeautyManager().setMotionMute(motionMute);
    }


    /**************************************************************************************************
     *                                         消息
     **************************************************************************************************/
    /**
     * 发送文本消息
     */
    @JSMethod
    public void sendRoomTextMsg(String message,final JSCallback jsCallback){
        // The text goes to the SDK unchanged, and success carries no data.
        getMLVB().sendRoomTextMsg(message, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess() {
                CallbackUtil.onCallback(0, null, jsCallback);
            }
        });
    }

    /**
     * 发送自定义弹幕消息
     */
    @JSMethod
    public void sendRoomCustomMsg(String cmd, String message,final JSCallback jsCallback){
        // cmd and message are sent as two separate strings, and success carries no data.
        getMLVB().sendRoomCustomMsg(cmd, message, new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                CallbackUtil.onCallback(errCode, errInfo, jsCallback);
            }

            @Override
            public void onSuccess() {
                CallbackUtil.onCallback(0, null, jsCallback);
            }
        });
    }

    /**************************************************************************************************
     *                                         背景音
     **************************************************************************************************/
    /**
     * 开始播放背景音效
     */
    @JSMethod
    public void playBGM(String path, JSCallback result) {
        // The SDK's Boolean result goes straight to the optional callback.
        Boolean code = getMLVB().playBGM(path);
        if (result != null){
            result.invoke(code);
        }
    }
    
    @JSMethod
    public void stopBGM(){
        // stopBGM, pauseBGM and resumeBGM are pass-throughs that report nothing to JS.
        getMLVB().stopBGM();
    }
    
    @JSMethod
    public void pauseBGM(){
        getMLVB().pauseBGM();
    }
    
    @JSMethod
    public void resumeBGM(){
        getMLVB().resumeBGM();
    }
    
    @JSMethod
    public void getBGMDuration(String path, JSCallback result){
        // The duration is fetched synchronously for the given path and passed to JS unconverted,
        // in whatever unit the SDK returns.
        Integer duration = getMLVB().getBGMDuration(path);
        if (result != null){
            result.invoke(duration);
        }
    }
    
    @JSMethod
    public void setMicVolumeOnMixing(int volume){
        // The volume integer passes through with no range check; setBGMVolume below does the same.
        getMLVB().setMicVolumeOnMixing(volume);
    }
    
    @JSMethod
    public void setBGMVolume(int volume){
        getMLVB().setBGMVolume(volume);
    }
    
    @JSMethod
    public void setReverbType(int reverbType){
        // The type integers pass to the SDK as they are, without the converter step that
        // setCustomInfo applies to its fieldOp.
        getMLVB().setReverbType(reverbType);
    }

    @JSMethod
    public void setVoiceChangerType(int voiceChangerType){
        getMLVB().setVoiceChangerType(voiceChangerType);
    }
    
    @JSMethod
    public void setBGMPitch(float pitch){
        // The pitch float passes through unchanged.
        getMLVB().setBGMPitch(pitch);
    }

    @Override
    public void destroy() {
        // Runs when WEEX destroys the module, so the manager no longer holds this instance's
        // callback once the page is gone.
        removeListener();
    }

    private MLVBLiveRoom getMLVB(){
        // The instance is looked up on every call rather than cached, using the context of the
        // WEEX instance that owns this module, so every JS method here depends on mWXSDKInstance
        // being set.
        return MLVBLiveRoom.sharedInstance(mWXSDKInstance.getContext());
    }

}
