// Replacement of lite-http 2.x (not served): marker of a request param model.
package com.litesuits.http.request.param;

import java.io.Serializable;

public interface HttpParamModel extends Serializable {
}
