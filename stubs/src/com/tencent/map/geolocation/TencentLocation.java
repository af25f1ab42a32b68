// Stand-in for Tencent location (not served here): the type the app names.
package com.tencent.map.geolocation;

public interface TencentLocation {
}
