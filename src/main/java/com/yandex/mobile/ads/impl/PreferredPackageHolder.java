/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.yandex.mobile.ads.impl;

final class PreferredPackageHolder {

}
