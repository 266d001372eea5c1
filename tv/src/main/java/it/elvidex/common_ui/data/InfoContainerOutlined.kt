package it.elvidex.common_ui.data

/**
 * This class represents InfoContainer
 */
class InfoContainerOutlined(title: String) : InfoContainerItem(title)
