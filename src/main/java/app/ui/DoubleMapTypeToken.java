package app.ui;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

// Type token for HashMap<Integer, Double>
class DoubleMapTypeToken extends TypeToken<HashMap<Integer, Double>> {
    /**
     * The subclass records HashMap<Integer, Double> as its superclass type argument, which
     * reflection can read at runtime.
     */
    public DoubleMapTypeToken() {}
}
