/*
 * Reports the owning ImageUploader's cancelled flag, read fresh on every a() call.
 */
package com.elraro.util;

class CancelChecker implements com.h.a.b.n {
    final ImageUploader owner;

    CancelChecker(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public boolean a() {
        return owner.cancelled;
    }
}
