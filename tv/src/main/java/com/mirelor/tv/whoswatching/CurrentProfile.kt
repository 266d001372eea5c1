package com.mirelor.tv.whoswatching

import it.elvidex.devapp.auth.data.Profile

/**
 * Singleton che si occupa di fornire il riferimento al profilo attualmente
 * selezionato dall'utente
 **/
object CurrentProfile {
    /**
     * Profile corrente, ovvero quello di cui si stanno visualizzando i contenuti
     **/
    var currentProfile: Profile? = null

    /**
     * Ottiene lo user uuid del profilo corrente
     **/
    val userUuid: String?
        get() = currentProfile?.userUuid
}
