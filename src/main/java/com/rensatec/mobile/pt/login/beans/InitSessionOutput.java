/*
 * Carries the response that starts a session: client name, message, profile, session id, dates,
 * counters, a set of feature flags, and the global position. Apart from three setters, the fields
 * are filled only from outside the class, for example by deserialization. The global position is
 * handed out once: the first getPosicaoGlobal call takes a copy and drops the stored object.
 * Callers must keep that copy rather than asking again. setDepositos can only clear its flag,
 * never raise it.
 */
package com.rensatec.mobile.pt.login.beans;

import com.rensatec.mobile.pt.posicaoglobal.beans.PosicaoGlobalOutput;

import java.io.Serializable;
import java.util.List;

public class InitSessionOutput implements Serializable {

  private static final long serialVersionUID = 1L;

  private String imagem;
  private String mensagem;
  private String nomeCliente;

  private String perfil;

  private PosicaoGlobalOutput posicaoGlobal;

  private boolean evlaVio;
  private boolean carregamentos;
  private boolean pagamentos;
  private boolean transferencias;
  private boolean cartoes;
  private boolean contas;
  private boolean valores;

  private boolean estadoTelefone;

  private int alertasNaoLidos;
  /**
   * Dates are kept as raw lists of strings; no parsing or validation happens in this class.
   */
  private List<String> dataSistema;
  private List<String> ultimoAcesso;

  private int nrInteraccoes;

  private boolean debitosDiretos;
  private boolean depositos;
  private boolean fundos;
  private boolean manutencaoTransferencias;
  private boolean manutencaoCartoesCarregamentos;
  
  private boolean podeGerirBloqueiosTemporarios;
  
  private boolean podeSubscreverDepositosPrazo;
  
  private boolean podeActivarCartoes;
  
  private String sessionId;

  public List<String> getDataSistema() {
    return dataSistema;
  }

  @SuppressWarnings("unused")
  public String getImagem() {
    return this.imagem;
  }

  @SuppressWarnings("unused")
  public String getMensagem() {
    return mensagem;
  }

  @SuppressWarnings("unused")
  public String getNomeCliente() {
    return nomeCliente;
  }

  public int getNrInteraccoes() {
    return nrInteraccoes;
  }

  /**
   * Returns the alertasNaoLidos field; the getter name differs from the field name.
   */
  public int getNumUnreadAlerts() {
    return alertasNaoLidos;
  }

  public String getPerfil() {
    return this.perfil;
  }

  /**
   * Returns the obtemCopia result and then clears the field, so the stored object is consumed. The
   * first call returns a copy; every later call returns null, as does any call when the response
   * had no global position.
   */
  public PosicaoGlobalOutput getPosicaoGlobal() {
    PosicaoGlobalOutput result = null;

    if (posicaoGlobal != null) {
      result = posicaoGlobal.obtemCopia();
      posicaoGlobal = null;
    }
    return result;
  }

  public String getSessionId() {
    return sessionId;
  }

  public List<String> getUltimoAcesso() {
    return ultimoAcesso;
  }

  public boolean isCarregamentos() {
    return carregamentos;
  }

  public boolean isCartoes() {
    return cartoes;
  }

  public boolean isContas() {
    return contas;
  }

  public boolean isEvlaVio() {
    return evlaVio;
  }

  public boolean isDebitosDiretos() {
    return debitosDiretos;
  }

  public boolean isDepositos() {
    return depositos;
  }

  @SuppressWarnings("unused")
  public boolean isEstadoTelefone() {
    return estadoTelefone;
  }

  public boolean isFundos() {
    return fundos;
  }

  public boolean isManutencaoCartoesCarregamentos() {
    return manutencaoCartoesCarregamentos;
  }

  public boolean isManutencaoTransferencias() {
    return manutencaoTransferencias;
  }

  public boolean isPagamentos() {
    return pagamentos;
  }

  public boolean isPodeActivarCartoes() {
    return podeActivarCartoes;
  }
  
  public boolean isPodeGerirBloqueiosTemporarios() {
    return podeGerirBloqueiosTemporarios;
  }

  public boolean isPodeSubscreverDepositoPrazo() {
    return podeSubscreverDepositosPrazo;
  }

  public boolean isTransferencias() {
    return transferencias;
  }

  public boolean isValores() {
    return valores;
  }

  @SuppressWarnings("unused")
  public void setEvlaVio(boolean evlaVio) {
    this.evlaVio = evlaVio;
  }

  @SuppressWarnings("unused")
  public void setDepositos(boolean depositos) {
    // Combines the new value with the current one by logical AND. For example, current true and
    // argument false gives false; current false and argument true stays false. Once the flag is
    // false, this setter cannot make it true again.
    this.depositos = this.depositos && depositos;
  }

  @SuppressWarnings("unused")
  public void setNrInteraccoes(int nrInteraccoes) {
    this.nrInteraccoes = nrInteraccoes;
  }

}
