/*
 * Lazily creates one shared instance on the first getInstance call and returns that same object on
 * every later call.
 */
package com.synelin.InfiniteStaircase;

public class RealTimePlayManager {
    private static RealTimePlayManager _realTimePlayManager = null;

    public static RealTimePlayManager getInstance(){
        if(_realTimePlayManager == null){
            _realTimePlayManager = new RealTimePlayManager();
        }
        return _realTimePlayManager;
    }


}
