/*
 * OkHttp callback that turns an HTTP reply into the typed response of one ServerAction. onResponse
 * reads the body on the OkHttp thread, parses it on the given executor and stores the result on
 * the action. It then hands off to the handler's thread for checkResponse and onSuccess. Transport
 * failures and unparseable bodies reach onFailure on that same thread. The response type is found
 * by reflection from the action's generic parameter, and one static Gson from GsonConfig is shared
 * by all instances.
 */
package tn.phoenix.api;

import android.os.Handler;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.util.Debug;
import tn.phoenix.api.actions.GraphAction;
import tn.phoenix.api.actions.ServerAction;

abstract class ServerResponseHandler implements Callback {

    /**
     * Every call into subclass code (checkResponse, onSuccess, onFailure) is posted through this
     * handler, so it decides which thread those run on.
     */
    final Handler handler;
    ServerAction serverAction;

    /**
     * Static, so all handlers share one instance, built lazily on first parse without a lock.
     */
    private static Gson gson;
    private Debug debug;
    private final ExecutorService executor;


    public ServerResponseHandler(ServerAction serverAction, Debug debug, ExecutorService executorService, Handler handler) {
        this.serverAction = serverAction;
        this.debug = debug;
        this.executor = executorService;
        this.handler = handler;
    }

    private Gson getGson(){
        if(gson == null){

            gson = GsonConfig.createGson();
        }
        return gson;
    }

    /**
     * Runs only for status codes below 400, after checkResponse.
     */
    public void onSuccess(ServerAction serverAction){};

    public void onFailure(Throwable throwable, ServerAction serverAction){};

    abstract public void checkResponse(ServerAction serverAction, ServerResponse serverResponse, String responseString);

    private String getRequestProcessingTime(ServerAction serverAction){
        return "[ " + serverAction.getUrl() + " ] : " + String.valueOf(System.currentTimeMillis() - serverAction.getRequestStartTime()) + "ms";
    }

    /**
     * Walks up from the action's class to the first class whose direct superclass is ServerAction
     * or GraphAction, and parses into that class's first type argument. For example, a class
     * declared as extending ServerAction<X> makes Gson read the body as X. The result is never
     * null: a null from Gson or an exception gives an empty ServerResponse, marked parse-failed
     * only for the exception.
     */
    protected ServerResponse parseResponse(String body){

        Class currentClass = serverAction.getClass();
        Type tClass = null;

        while(!Object.class.equals(currentClass) && null != currentClass){
            if(currentClass.getSuperclass().equals(ServerAction.class) || currentClass.getSuperclass().equals(GraphAction.class)) {
                if(((ParameterizedType)currentClass.getGenericSuperclass()).getActualTypeArguments().length > 0) {
                    tClass = (((ParameterizedType) currentClass.getGenericSuperclass()).getActualTypeArguments()[0]);
                    break;
                }
            }
            currentClass = currentClass.getSuperclass();
        }
        ServerResponse serverResponse = null;
        boolean isParseFailed = false;
        try {
            serverResponse = getGson().fromJson(body, tClass);
        } catch (Exception e) {
            isParseFailed = true;
            e.printStackTrace();
        }

        // Gson returns null for an empty body, which also lands here, but without the parse-failed
        // flag.
        if(serverResponse == null){
            serverResponse = new ServerResponse();
            serverResponse.setParseFailed(isParseFailed);
        }
        return serverResponse;

    }

    /**
     * Called by OkHttp on transport errors; the work moves to the handler thread before logging or
     * calling the subclass hook.
     */
    @Override
    public void onFailure(Call call, final IOException e) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(e);
            }
        });
    }


    /**
     * Logs the elapsed time since the request start and the exception text, falling back to
     * toString() when there is no message, then passes the exception to the subclass hook.
     */
    final void onFailure(Exception e){
        debug.logD("ServerTime", getRequestProcessingTime(serverAction) + " [FAILED]" + "\n");
        if(e.getMessage() != null){
            debug.logD("Response exception", e.getMessage());
        } else {
            debug.logD("Response exception", e.toString());
        }
        onFailure(e, serverAction);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        final int statusCode = response.code();
        // string() reads the whole body and can be called only once, so the text is kept here for
        // both logging and parsing.
        final String responseBody = response.body().string();
        debug.logD("response for " + serverAction.getUrl() + ": " + responseBody + "\nstatusCode: " + statusCode);
        debug.logD("ServerTime", getRequestProcessingTime(serverAction) + " [SUCCESS]" + "\n");

        // A 204 reply is only logged: neither checkResponse nor any success or failure hook runs
        // for it.
        if (statusCode != 204) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ServerResponse parsedResponse = null;
                    Exception responseProcessException = null;
                    // Textually replaces an empty array after a colon with null, so "items":[]
                    // becomes "items":null; the same text inside a string value is rewritten too.
                    String bodyForProcess = responseBody.replaceAll(":\\[\\]", ":null");
                    try {
                        parsedResponse = parseResponse(bodyForProcess);
                        // If storing the response throws, the fallback parser runs, and only
                        // search actions can get a result from it.
                        processParsedResponse(parsedResponse);
                    } catch (Exception e){
                        responseProcessException = e;
                        FailedResponseParseProcessor failedResponseParseProcessor = new FailedResponseParseProcessor();
                        parsedResponse = failedResponseParseProcessor.processResponse(serverAction, bodyForProcess);
                    }

                    // parsedResponse is null here only after the catch ran and the fallback gave
                    // nothing, so the exception passed on is set.
                    if (parsedResponse == null) {
                        final Exception finalResponseProcessException = responseProcessException;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onFailure(finalResponseProcessException);
                            }
                        });
                    } else {
                        // On the normal path the response was already stored above, so setResponse
                        // and onResponseReceived run a second time; for a fallback result this is
                        // the first time.
                        processParsedResponse(parsedResponse);
                        final ServerResponse finalResponse = parsedResponse;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // checkResponse runs for every parsed response, including 4xx and
                                // 5xx replies; only onSuccess depends on the status.
                                checkResponse(serverAction, finalResponse, bodyForProcess);
                                if (isSuccess(statusCode)) {
                                    onSuccess(serverAction);
                                }
                            }
                        });
                    }

                }

                private void processParsedResponse(ServerResponse serverResponse) {
                    serverAction.setResponse(serverResponse);
                    serverAction.onResponseReceived(serverResponse.getStatus());
                }

            });
        } else {
            debug.logD("Not a no_content status code.");
        }
    }

    /**
     * Any code below 400 counts, so 302 passes and 400 does not.
     */
    final boolean isSuccess(int statusCode){
        return statusCode < 400;
    }


}
