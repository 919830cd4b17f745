/*
 * Does the same request-and-alert work as a plain Runnable, posting each UI step through the
 * supplied Handler instead of running it directly. Callers set the endpoint, method and
 * parameters, and may also set a prerequisite request with its own endpoint, method and
 * parameters. run shows a spinner, sends the optional prerequisite request and then the main GET
 * or POST. It then posts a final step that dismisses the spinner and turns the JSON reply into an
 * error or success alert, storing any token in MyApplication.iWMCloudToken.
 */
package com.melrinix.iwatermarkpluslib.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.melrinix.iwatermarkpluslib.MyApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTaskThread implements Runnable {

    private Context context;
    private Handler handler;
    private HashMap<String, String> params, preRequisiteParams;
    private String operation = "";
    private String method = "";
    private String endPoint = "";
    /**
     * Holds the latest reply. The posted UI step reads it when it runs, so it must be assigned
     * before that post.
     */
    private String response = "";
    private String preRequisite = null;
    private String  prEndPoint = null;
    private String prMethod = null;
    /**
     * The first post creates it on the handler's thread and the last post dismisses it; both go
     * through the same handler, so they run in the order they were posted.
     */
    public ProgressDialog progressBar = null;

    public HttpTaskThread(Context cx, Handler h) {
        context = cx;
        handler = h;
    }

    public void setRequestParams(HashMap<String,String> p){
        params = p;
    }

    public void setPreRequisite(String p){
        preRequisite = p;
    }

    public void setPreRequisiteParams(HashMap<String,String> p){preRequisiteParams=p;}

    public void setPreRequisiteEndPoint(String ep){
        prEndPoint = ep;
    }

    public void setPreRequisiteMethod(String m){
        prMethod = m;
    }

    public void setEndPoint(String ep){
        endPoint = ep;
    }

    public void setOperation(String opr){
        operation = opr;
    }

    public void setMethod(String m){
        method = m;
    }

    @Override
    public void run() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                progressBar = new ProgressDialog(context);
                progressBar.setCancelable(false);
                progressBar.setMessage("Performing operation, please wait....");
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressBar.show();
            }
        });

        //run pre requisites
        if( preRequisite != null ){
            // Only the value UserId, in any case, triggers a prerequisite request; any other
            // non-null value is ignored.
            if( preRequisite.equalsIgnoreCase("UserId") ){
                HttpOperation httpOp = new HttpOperation();
                httpOp.setRequestParams(preRequisiteParams);
                if (prMethod.equalsIgnoreCase("POST")) {
                    // This reply is only logged; the main request below overwrites response.
                    response = httpOp.sendPost(prEndPoint);
                } else {
                    response = httpOp.sendGet(prEndPoint);
                }
                Log.d("iWatermark+", "response="+response);

            }
        }

        HttpOperation httpOp = new HttpOperation();
        httpOp.setRequestParams(params);
        // method defaults to an empty string, which is sent as GET.
        if (method.equalsIgnoreCase("POST")) {
            response = httpOp.sendPost(endPoint);
        } else {
            response = httpOp.sendGet(endPoint);
        }
        Log.d("iWatermark+", "response="+response);


        //notify UI Thread
        handler.post(new Runnable() {
            @Override
            public void run() {

                progressBar.dismiss();

                Log.d("iWatermark+", "response=" + response);


                try {
                    JSONObject json = new JSONObject(response);
                    // Same handling as HttpTask: an empty or unparsable reply is only logged, and
                    // a reply with no status shows nothing.
                    if( !json.isNull("status")){
                        int status = json.getInt("status");
                        Log.d("iWatermark+", "status="+status);
                        if( status != 200 ){
                            if( !json.isNull("msg")) {
                                PDialog.AlertMe(context, "Error", json.getString("msg"), null);
                            }else{
                                PDialog.AlertMe(context, "Error", "Unable to perform action", null);
                            }
                        }else{
                            //success
                            if( json.has("token") ){
                                MyApplication.iWMCloudToken = json.getString("token");
                            }
                            PDialog.AlertMe(context, "Success", "Operation performed successfully", null);
                        }
                    }
                }catch(JSONException js2){
                    Log.d("iWatermark+", "JSONException =" + js2.getMessage());
                }

            }
        });


    }
}
