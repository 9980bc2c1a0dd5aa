/*
 * Routes the fridge, explore and letters-center actions back to MainActivity with state 2, 1 and
 * 4. FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity and removes the activities stacked
 * above it.
 */
package com.velvara.velvara.activity;

import android.content.Intent;

public class FridgeActivity extends MainActivity {

    @Override
    void fridge() {

        MainActivity_.intent(this)
            .state(2)
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .start();

    }

    @Override
    void explore() {

        MainActivity_.intent(this)
            .state(1)
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .start();

    }

    @Override
    void lettersCenter() {

        MainActivity_.intent(this)
            .state(4)
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .start();

    }
}
