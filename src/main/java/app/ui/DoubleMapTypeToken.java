package app.ui;

import java.util.HashMap;

// Type token for HashMap<Integer, Double>
class DoubleMapTypeToken extends d3.a_2<HashMap<Integer, Double>> {
    /**
     * The subclass records HashMap<Integer, Double> as its superclass type argument, which
     * reflection can read at runtime.
     */
    public DoubleMapTypeToken() {}
}
