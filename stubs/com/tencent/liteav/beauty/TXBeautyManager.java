// Stand-in for the live room SDK's beauty filter (see MLVBLiveRoom): no camera image is processed
// here; each setting is logged with its value.
package com.tencent.liteav.beauty;

import android.util.Log;

public class TXBeautyManager {

    private static void log(String setting, Object value) {
        Log.i("MLVBLiveRoom", setting + " " + value);
    }

    public void setBeautyStyle(int style) { log("setBeautyStyle", style); }

    public void setBeautyLevel(int level) { log("setBeautyLevel", level); }

    public void setWhitenessLevel(int level) { log("setWhitenessLevel", level); }

    public void setRuddyLevel(int level) { log("setRuddyLevel", level); }

    public void setEyeScaleLevel(int level) { log("setEyeScaleLevel", level); }

    public void setFaceSlimLevel(int level) { log("setFaceSlimLevel", level); }

    public void setFaceVLevel(int level) { log("setFaceVLevel", level); }

    public void setChinLevel(int level) { log("setChinLevel", level); }

    public void setFaceShortLevel(int level) { log("setFaceShortLevel", level); }

    public void setNoseSlimLevel(int level) { log("setNoseSlimLevel", level); }

    public void setEyeLightenLevel(int level) { log("setEyeLightenLevel", level); }

    public void setToothWhitenLevel(int level) { log("setToothWhitenLevel", level); }

    public void setWrinkleRemoveLevel(int level) { log("setWrinkleRemoveLevel", level); }

    public void setPounchRemoveLevel(int level) { log("setPounchRemoveLevel", level); }

    public void setSmileLinesRemoveLevel(int level) { log("setSmileLinesRemoveLevel", level); }

    public void setForeheadLevel(int level) { log("setForeheadLevel", level); }

    public void setEyeDistanceLevel(int level) { log("setEyeDistanceLevel", level); }

    public void setEyeAngleLevel(int level) { log("setEyeAngleLevel", level); }

    public void setMouthShapeLevel(int level) { log("setMouthShapeLevel", level); }

    public void setNoseWingLevel(int level) { log("setNoseWingLevel", level); }

    public void setNosePositionLevel(int level) { log("setNosePositionLevel", level); }

    public void setLipsThicknessLevel(int level) { log("setLipsThicknessLevel", level); }

    public void setFaceBeautyLevel(int level) { log("setFaceBeautyLevel", level); }

    /**
     * The path is neither read nor checked here, while the SDK loads the motion sticker from it.
     */
    public void setMotionTmpl(String path) { log("setMotionTmpl", path); }

    public void setMotionMute(boolean motionMute) { log("setMotionMute", motionMute); }
}
