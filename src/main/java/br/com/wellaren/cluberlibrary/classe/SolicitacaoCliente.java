/*
 * Serializable class whose only member is a constant extra key string.
 */
package br.com.wellaren.cluberlibrary.classe;

import java.io.Serializable;

public class SolicitacaoCliente implements Serializable {

    public static final String EXTRA_KEY = "EXTRA_SOLICITACAO_CLIENTE";
}
