/*
 * A Retrofit converter that parses each body twice. The first pass reads it as BaseResponse to
 * check the result code; only 0 or 11001 trigger the second parse into the requested type. A null
 * first parse throws EmptyException with 1005, and any other code throws ServerException, which
 * ExceptionEngine later passes through with its code.
 */
package fenrelin.com.cctv6.model.net.gson;

import okhttp3.ResponseBody;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.net.error_stream.EmptyException;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionEngine;
import fenrelin.com.cctv6.model.net.error_stream.ServerException;

import retrofit2.Converter;

/**
 * description gson转换类 在转换前先将数据转换为BaseResponse
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The whole body is read into one String so it can be parsed twice; the stream cannot be
        // read again.
        String response = value.string();
        BaseResponse baseResponse  = GsonInstrumentation.fromJson(gson ,response, BaseResponse.class);

        // A null parse, such as one from an empty body, is reported as EMPTY_DATA instead of
        // failing on getRes().
        if (baseResponse == null) {
            throw new EmptyException(ExceptionEngine.EMPTY_DATA, "没有数据");
        }else if (baseResponse.getRes().getResult() == ExceptionEngine.SUCCESS || baseResponse.getRes().getResult() == ExceptionEngine.LOGOUT_ERROR) {
            return GsonInstrumentation.fromJson(gson ,response, type);
        } else {
            throw new ServerException(baseResponse.getRes().getResult(), baseResponse.getMessage());
        }
    }
}
