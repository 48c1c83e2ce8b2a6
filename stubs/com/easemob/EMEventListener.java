// Stand-in for the Easemob IM SDK (com.easemob.EMEventListener): receives the events of the local IM replacement.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
