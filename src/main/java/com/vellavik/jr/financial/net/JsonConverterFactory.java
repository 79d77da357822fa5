/*
 * Plugs fastjson into Retrofit in both directions. An answer is read whole into a string and
 * parsed into the declared return type, type arguments included, and request bodies are written
 * with JSON.toJSONString and sent as UTF-8 JSON. The annotations are never looked at, so every
 * body of every call goes through these converters.
 */
package com.vellavik.jr.financial.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON with fastjson: a @Body is sent as JSON, and an answer is read into its declared type,
 * Result&lt;T&gt; with its data type, fields without setters included.
 */
public class JsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    // Passing the full Type keeps type arguments such as the data type of a
                    // Result, so nested values get their declared class. SupportNonPublicField
                    // lets fastjson fill private fields that have no setter.
                    return JSON.parseObject(body.string(), type, Feature.SupportNonPublicField);
                } finally {
                    // Closing in finally releases the response even when parsing throws.
                    body.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // The media type's charset tells the server how the JSON string is encoded.
                return RequestBody.create(JSON_TYPE, JSON.toJSONString(value));
            }
        };
    }
}
