// Stand-in for the AppLovin SDK: a class the network checks for.
package com.applovin.sdk;

public class AppLovinSdk {
}
