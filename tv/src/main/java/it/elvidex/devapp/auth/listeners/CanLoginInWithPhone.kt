package it.elvidex.devapp.auth.listeners

/**
 * Marks the phone login states from which a code may be sent.
 */
interface CanLoginInWithPhone
