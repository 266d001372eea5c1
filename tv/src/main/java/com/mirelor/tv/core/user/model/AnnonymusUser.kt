/*
 * Stands for a session with no fetched account and carries no data.
 */
package com.mirelor.tv.core.user.model

class AnnonymusUser : User()
