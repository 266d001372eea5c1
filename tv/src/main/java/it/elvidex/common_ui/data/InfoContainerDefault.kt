package it.elvidex.common_ui.data

/**
 * This class represents InfoContainer
 */
class InfoContainerDefault(title: String) : InfoContainerItem(title)
