/*
 * Models an outcome: Success carries an Asset, and three subclasses reuse XiaomiError's message,
 * so matching XiaomiError also catches them.
 */
package com.mirelor.tv.core.asset.model

sealed class PatchwallResponse {
    class Success(val asset: Asset) : PatchwallResponse()
    open class XiaomiError(val message: String) : PatchwallResponse()
    class NoPermission : PatchwallResponse()
    class NotAvailableInCountry(message: String) : XiaomiError(message)
    class Unrecognized(message: String) : XiaomiError(message)
    class ContentError(message: String) : XiaomiError(message)
}
