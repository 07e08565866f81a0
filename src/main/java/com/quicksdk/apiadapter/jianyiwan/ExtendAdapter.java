/*
 * Answers extension requests and supports only function code 105, which builds a fixed real-name
 * result for the current user. That result goes to an optional callback, its realName and age are
 * copied onto UserAdapter's user info, and the info is passed to Extend.callPlugin with code
 * 10086. All three call entry points route code 105 to the same builder.
 */
package com.quicksdk.apiadapter.jianyiwan;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {

    /**
     * Copied once at construction, so it stays empty if this instance is created before
     * ActivityAdapter.onApplicationInit sets the tag.
     */
    private final String tag = ActivityAdapter.tag;

    private boolean adultChannel = false;
    private int ageChannel = -1;

    public void setAdultChannel(boolean adultChannel) {
        this.adultChannel = adultChannel;
        Log.d(tag, "adultChannel=======" + adultChannel);
    }

    public void setAgeChannel(int ageChannel) {
        this.ageChannel = ageChannel;
        Log.d(tag, "ageChannel=======" + ageChannel);
    }

    @Override
    public String callFunction(final Activity activity, int funcCode) {
        Log.d(tag, "callFunction&&&&&&&&&&&&&&&&" + "you use funcType===" + funcCode);
        if(funcCode == 105) {
            getVerifiedInfo(activity, null);
        }
        // Returns an empty string for every code, including 105, whose result reaches only the
        // callback-less plugin call.
        return "";
    }

    @Override
    public boolean isFunctionSupported(int funcCode) {
        Log.d(tag, "isSupportedFunc&&&&&&&&&&&&&&&&" + "funcType===" + funcCode);
        return funcCode == 105;
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }



    /**
     * The values are fixed. With isVerified true and age 20, the JSON holds uid, age 20, realName
     * true, resumeGame true and an empty other, and the user info gets realName "1" and age "20".
     * getUserInfo is fetched again for each access. A callback runs only when one is passed, which
     * only callFunctionWithParamsCallBack does.
     */
    private void getVerifiedInfo(final Activity activity, final BaseCallBack callBack){
        JSONObject jsonObject = new JSONObject();
        boolean isVerified = true;//是否获取实名认证信息的结果为成功
        boolean resume = true;   //实名认证后是否可以继续游戏
        int age = 20;   //成人游戏可以进入设置为18以上，未成年设置为0或者18以下
        try {
            jsonObject.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());//渠道账号ID
            jsonObject.put("age", age);
            jsonObject.put("realName", isVerified);
            jsonObject.put("resumeGame", resume);
            jsonObject.put("other", "");
        } catch (JSONException e) {
        }
        String content = jsonObject.toString();
        Log.d(tag, "默认返回：\t" + content);
        if(callBack != null){
            callBack.onSuccess(jsonObject);
        }
        UserAdapter.getInstance().getUserInfo(activity).setRealName(isVerified ? "1" : "0");
        UserAdapter.getInstance().getUserInfo(activity).setAge("" + age);
        Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
    }


    @Override
    public void callFunctionWithParams(Activity activity, int funcCode, Object... params) {
        Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&" + "you use funcType===" + funcCode);
        if (funcCode == 105) {
            getVerifiedInfo(activity, null);
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcCode, BaseCallBack callBack, Object... params) {
        Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&" + "you use funcType===" + funcCode);
        if (funcCode == 105) {
            getVerifiedInfo(activity, callBack);
        }
    }

}
