/*
 * Runs one HTTP request off the UI thread and reports its JSON reply in an alert. Callers set the
 * request parameters, then execute with the endpoint and the HTTP method. onPreExecute shows a
 * blocking spinner, and doInBackground passes the parameters to HttpOperation and sends a GET or
 * POST. onPostExecute then closes the spinner and reads the reply. A status of 200 shows a success
 * alert and, if the reply has a token, stores it in MyApplication.iWMCloudToken.
 */
package com.melrinix.iwatermarkpluslib.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melrinix.iwatermarkpluslib.MyApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTask extends AsyncTask<String, Void, String> {

    private Context context;
    private HashMap<String, String> params;
    private String operation = "";
    private String method = "";
    public ProgressDialog progressBar;


    public HttpTask(Context cx) {
        context = cx;
    }

    public void setRequestParams(HashMap<String,String> p){
        params = p;
    }

    public void setOperation(String opr){
        operation = opr;
    }

    public void setMethod(String m){
        method = m;
    }

    @Override
    protected void onPreExecute(){

        progressBar = new ProgressDialog(context);
        // Not cancelable, so the user cannot close it; only onPostExecute dismisses it.
        progressBar.setCancelable(false);
        progressBar.setMessage("Performing operation, please wait....");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();

    }

    @Override
    protected String doInBackground(String... args) {

            String response;

            // args[0] is the end point, args[1] the HTTP method
            try {
                HttpOperation httpOp = new HttpOperation();
                httpOp.setRequestParams(params);
                // Any method other than a case-insensitive POST, such as "get" or an empty string,
                // is sent as GET.
                if (args[1].equalsIgnoreCase("POST")) {
                    response = httpOp.sendPost(args[0]);
                } else {
                    response = httpOp.sendGet(args[0]);
                }

            } catch (Exception e) {
                // Any failure yields an empty string, which the JSON parse in onPostExecute
                // rejects, so the user gets no alert, only a log line.
                response = "";
            }

        return response;
    }

    @Override
    protected void onPostExecute(String js) {

        progressBar.dismiss();

        Log.d("iWatermark+", "response=" + js);


        try {
            JSONObject json = new JSONObject(js);
            // A reply with no status, or a null one, shows no alert at all.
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


}
