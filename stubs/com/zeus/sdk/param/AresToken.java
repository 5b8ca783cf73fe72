// Stand-in for the ad, payment, sign-in and analytics SDK (com.zeus.sdk), which no registry serves.
// A signed-in user's token; no sign-in service here gives one.
package com.zeus.sdk.param;

public class AresToken {
}
