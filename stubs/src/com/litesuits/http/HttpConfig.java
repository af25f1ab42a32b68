// Stand-in for lite-http 2.x's client settings (not served): the app passes null, the defaults.
package com.litesuits.http;

public class HttpConfig {
}
