/*
 * Posts a consulting message as JSON to the service address and records only the reply's status
 * code. It throws for an empty reply or a network error, but a code other than 1000 or 1001
 * returns quietly. Callers must therefore check resultCode and not rely on failure alone.
 */
package app.net.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.talbetia.lord.common.util.JsonUtil;
import callback.TaskCallback;
import api.ApiUrls;
import http.HttpClientFactory;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 消息咨询接口
 *
 */
public class MessageConsultingTask extends BaseNetTask {
   public static final String TAG = "MessageConsultingTask";
   public static int notFoundCode = 404;
   public String url = ApiUrls.serviceUrl;
   public String tag;
   public String json;
   /**
    * 0 means no reply with a recognized code was handled; doRequest sets 1000 or 1001.
    */
   public int resultCode = 0;
   private String errorType = "other";

   public String getErrorType() {
      return errorType;
   }

   @Override
   public void notifySuccess(TaskCallback callback) {
      callback.onSuccess();
   }

   @Override
   public void doRequest() throws Exception {
      HttpClient client = new HttpClientFactory().createClient(15000, 15000);
      HttpPost post = new HttpPost(url);
      Log.d(TAG, "URL == " + url);
      Log.d(TAG, "json == " + json);
      StringEntity entity = new StringEntity(json, "UTF-8");
      post.setEntity(entity);
      try {
         HttpResponse response = client.execute(post);
         String resultString = EntityUtils.toString(response.getEntity());
         Log.d(TAG, "resultString == " + resultString);

         // 如果结果为空
         if (resultString == null || resultString.equals("")) {
            throw new Exception("执行未能得到正常的结果");
         }

         // Nothing from the parsed map is kept beyond the code. For example, a reply code of
         // 1000.0 becomes 1000 through Double.valueOf and intValue.
         HashMap<String, Object> result = JsonUtil.parse(resultString, new MessageConsultingType(this));

         if (result.get("code") != null
               && !result.get("code").equals("")
               && Double.valueOf(result.get("code").toString()).intValue() == 1000) {
            resultCode = 1000;
         } else if (result.get("code") != null
               && !result.get("code").equals("")
               && Double.valueOf(result.get("code").toString()).intValue() == 1001) {
            resultCode = 1001;
         } else {
            // A missing, empty or unknown code ends the call without an exception and leaves
            // resultCode at 0.
            return;
         }
      }
      // 连接超时
      catch (ConnectTimeoutException e) {
         // Timeouts and socket errors both map to the same errorType value and are rethrown, so
         // the task still fails.
         errorType = "socketException";
         Log.d(TAG, "" + e.getMessage());
         throw e;
      }
      // 网络连接异常
      catch (SocketException e) {
         errorType = "socketException";
         Log.d(TAG, "" + e.getMessage());
         throw e;
      }
      catch (Exception e) {
         Log.d(TAG, "" + e.getMessage());
         throw e;
      } finally {
         // Also runs after the early return, so the client built for this call is shut down on
         // every exit.
         client.getConnectionManager().shutdown();
      }
   }

   @Override
   public void notifyFailure(TaskCallback callback) {
      callback.onFailure();
   }

   @Override
   public void onStart() {
   }

   public MessageConsultingTask(String id, Context context) {
      super(id, context);
   }

   public MessageConsultingTask(String id, Context context,
                                ViewGroup progressBlock, String json) {
      super(id, context, progressBlock);
      this.json = json;
   }

   public MessageConsultingTask(String id, Context context, String json) {
      super(id, context);
      this.json = json;
   }

}
