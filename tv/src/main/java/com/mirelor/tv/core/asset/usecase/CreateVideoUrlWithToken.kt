/*
 * Builds a tokened stream URL by appending the token as the hdnts query parameter.
 */
package com.mirelor.tv.core.asset.usecase

import javax.inject.Inject

class CreateVideoUrlWithToken @Inject constructor() {

    operator fun invoke(defaultDrmUrl: String, dashToken: String): String {
        return "$defaultDrmUrl?hdnts=$dashToken"
    }

}
